/*
 * Stand-in for the Getui (igexin) push SDK, which can't be had here: no registry serves it. There is
 * no push service to connect to; messages reach the app's receiver only as broadcasts a test sends.
 * Like the real service once started, initialize hands the app its client id: the push broadcast
 * with action 10002 and a random id made once per process.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();
	private static final String CLIENT_ID = UUID.randomUUID().toString().replace("-", "");

	private PushManager() {
	}

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
		context.sendBroadcast(new Intent("com.welrelin.action.PUSH").setPackage(context.getPackageName())
				.putExtra("action", 10002).putExtra("clientid", CLIENT_ID));
	}

	/** Accepts the receipt when it names a task and a message (there is nowhere to send it). */
	public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
		return taskId != null && taskId.length() > 0 && messageId != null && messageId.length() > 0;
	}
}
