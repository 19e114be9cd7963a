/*
 * Stand-in for the Umeng update SDK, which can't be had here: no registry serves it. Details of an
 * available update; the app only passes it through.
 */
package com.umeng.update;

public class UpdateResponse {
}
