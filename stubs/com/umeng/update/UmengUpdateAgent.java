/*
 * Stand-in for the Umeng update SDK, which can't be had here: no registry serves it. There is no
 * update server, so every check answers "no update" (status 1) to the listener.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	/** Status reported to the listener when there is no newer version. */
	private static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener updateListener;

	private UmengUpdateAgent() {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	/**
	 * Reports "no update" later, on the main looper. The callers set the listener after calling
	 * update, so the listener is read when the report is made. No listener: nothing is reported.
	 */
	public static void update(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				UmengUpdateListener listener = updateListener;
				if (listener != null) {
					listener.onUpdateReturned(STATUS_NO_UPDATE, null);
				}
			}
		});
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	/** There is never an update, so no dialog is shown and the button listener is never called. */
	public static void setDialogListener(UmengDialogButtonListener listener) {
	}

	/** Never reached here (no update is ever found); shows nothing. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
