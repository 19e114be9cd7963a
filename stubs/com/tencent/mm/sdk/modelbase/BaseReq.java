/*
 * Stand-in for the WeChat open SDK, which can't be had here: no registry serves it. A request sent to
 * WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
