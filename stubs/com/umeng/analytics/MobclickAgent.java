/*
 * Stand-in for the Umeng analytics SDK, which can't be had here: no registry serves it. There is no
 * analytics server to report to, so every call is a no-op, and no online config is served.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

	private MobclickAgent() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	/** No online config is served: every key answers "" (never null, the callers don't check). */
	public static String getConfigParams(Context context, String key) {
		return "";
	}
}
