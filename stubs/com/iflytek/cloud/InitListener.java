/*
 * Stand-in for the iFlytek speech SDK, which can't be had here: no registry serves it. Told when a
 * recognizer is ready (code 0).
 */
package com.iflytek.cloud;

public interface InitListener {

	void onInit(int code);
}
