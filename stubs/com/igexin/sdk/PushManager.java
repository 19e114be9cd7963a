/*
 * Stand-in for the Getui (igexin) push SDK, which can't be had here: no registry serves it. There is
 * no push service to connect to; messages reach the app's receiver only as broadcasts a test sends.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	private PushManager() {
	}

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
	}

	/** Accepts the receipt when it names a task and a message (there is nowhere to send it). */
	public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
		return taskId != null && taskId.length() > 0 && messageId != null && messageId.length() > 0;
	}
}
