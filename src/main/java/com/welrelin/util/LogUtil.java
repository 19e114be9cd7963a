/*
 * Wraps android.util.Log so that one switch controls all output. Each level method logs only while
 * isDebug is true, and a null text is replaced with a fixed placeholder so a line is still
 * written.
 */
package com.welrelin.util;

import android.util.Log;

public class LogUtil {
	/**
	 * Public and mutable; setting it to false silences every method here, including exLog.
	 */
	public static boolean isDebug = true;
	/**
	 * Tag used by the one-argument overloads.
	 */
	public static String LOG_TAG = "hua1000";

	public static void v(String TAG, String text) {
		if (isDebug) {
			if (text != null)
				Log.v(TAG, text);
			else
				Log.v(TAG, "log message is null");
		}
	}

	public static void i(String TAG, String text) {
		if (isDebug) {
			if (text != null)
				Log.i(TAG, text);
			else
				Log.i(TAG, "log message is null");
		}
	}

	public static void d(String TAG, String text) {
		if (isDebug) {
			if (text != null)
				Log.d(TAG, text);
			else
				Log.d(TAG, "log message is null");
		}
	}

	public static void w(String TAG, String text) {
		if (isDebug) {
			if (text != null)
				Log.w(TAG, text);
			else
				Log.w(TAG, "log message is null");
		}
	}

	public static void e(String TAG, String text) {
		if (isDebug) {
			if (text != null)
				Log.e(TAG, text);
			else
				Log.e(TAG, "log message is null");
		}
	}

	/**
	 * The one-argument overloads mirror the two-argument ones but always log under LOG_TAG.
	 */
	public static void v(String text) {
		if (isDebug) {
			if (text != null)
				Log.v(LOG_TAG, text);
			else
				Log.v(LOG_TAG, "log message is null");
		}
	}

	public static void i(String text) {
		if (isDebug) {
			if (text != null)
				Log.i(LOG_TAG, text);
			else
				Log.i(LOG_TAG, "log message is null");
		}
	}

	public static void d(String text) {
		if (isDebug) {
			if (text != null)
				Log.d(LOG_TAG, text);
			else
				Log.d(LOG_TAG, "log message is null");
		}
	}

	public static void w(String text) {
		if (isDebug) {
			if (text != null)
				Log.w(LOG_TAG, text);
			else
				Log.w(LOG_TAG, "log message is null");
		}
	}

	public static void e(String text) {
		if (isDebug) {
			if (text != null)
				Log.e(LOG_TAG, text);
			else
				Log.e(LOG_TAG, "log message is null");
		}
	}

	public static void exLog(Exception e) {
		if (isDebug) {
			e.printStackTrace();
		}
	}

}
