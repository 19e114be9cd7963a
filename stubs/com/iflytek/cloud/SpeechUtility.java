/*
 * Stand-in for the iFlytek speech SDK, which can't be had here: no registry serves it. There is no
 * speech service to register with, so the app id is ignored.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	private static SpeechUtility utility;

	private SpeechUtility() {
	}

	public static synchronized SpeechUtility createUtility(Context context, String params) {
		if (utility == null) {
			utility = new SpeechUtility();
		}
		return utility;
	}
}
