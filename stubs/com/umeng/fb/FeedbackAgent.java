/*
 * Stand-in for the Umeng feedback SDK, which can't be had here: no registry serves it. There is no
 * feedback service, so no feedback screen is opened.
 */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
	}
}
