/*
 * Stand-in for the WeChat open SDK, which can't be had here: no registry serves it. No WeChat app and
 * no payment here: a pay request is answered as cancelled by the user (errCode -2), delivered the way
 * WeChat does it, by starting <app package>.wxapi.WXPayEntryActivity. Only a test's own call to
 * setNextPayResult can make the next payment succeed.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

	private static final int TYPE_PAY = 5;
	private static final int ERR_USER_CANCEL = -2;
	private static final String EXTRA_TYPE = "wxstandin.resp.type";
	private static final String EXTRA_ERR_CODE = "wxstandin.resp.errCode";

	private static int nextPayResult = ERR_USER_CANCEL;

	private WXAPIFactory() {
	}

	/** Test hook: the errCode the next pay request answers with (0 = paid); after it, -2 again. */
	public static synchronized void setNextPayResult(int errCode) {
		nextPayResult = errCode;
	}

	private static synchronized int takePayResult() {
		int errCode = nextPayResult;
		nextPayResult = ERR_USER_CANCEL;
		return errCode;
	}

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!(req instanceof PayReq)) {
					return false;
				}
				Intent intent = new Intent();
				intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
				intent.putExtra(EXTRA_TYPE, TYPE_PAY);
				intent.putExtra(EXTRA_ERR_CODE, takePayResult());
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
					return false;
				}
				final int type = intent.getIntExtra(EXTRA_TYPE, 0);
				BaseResp resp = new BaseResp() {
					@Override
					public int getType() {
						return type;
					}
				};
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
