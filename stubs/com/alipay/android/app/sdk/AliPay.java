/*
 * Stand-in for the Alipay mobile payment SDK, which can't be had here: no registry serves it. No
 * Alipay app and no payment here: pay answers as cancelled by the user (resultStatus 6001). Only a
 * test's own call to setNextPayResult can make the next payment succeed (9000).
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

	private static final int STATUS_USER_CANCEL = 6001;
	private static final int STATUS_PAID = 9000;

	private static int nextResultStatus = STATUS_USER_CANCEL;

	public AliPay(Activity activity, Handler handler) {
	}

	/** Test hook: the resultStatus the next pay answers with (9000 = paid); after it, 6001 again. */
	public static synchronized void setNextPayResult(int resultStatus) {
		nextResultStatus = resultStatus;
	}

	private static synchronized int takeResultStatus() {
		int status = nextResultStatus;
		nextResultStatus = STATUS_USER_CANCEL;
		return status;
	}

	/** Blocking in the real SDK (run it off the main thread); answers at once here. */
	public String pay(String orderInfo) {
		int status = takeResultStatus();
		String result = status == STATUS_PAID ? orderInfo : "";
		return "resultStatus={" + status + "};memo={};result={" + result + "}";
	}
}
