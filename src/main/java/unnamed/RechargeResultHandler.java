/*
 * Receives payment results on the recharge activity's handler. Message what=1, which AliPayThread
 * sends with the raw result, broadcasts recharge success and closes the page; other codes are
 * ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welrelin.activity.RechargeActivity;

/**
 * 支付宝重写Handle
 */
public class RechargeResultHandler extends Handler {
	final RechargeActivity activity;

	public RechargeResultHandler(RechargeActivity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		Log.d("RechargeActivity", "==>ali.handleMessage()");
		Log.d("RechargeActivity", "msg.what=" + msg.what);
		switch (msg.what) {
		case 1: {
			//发送充值成功广播并关闭页面
			Intent intent = new Intent("com.welrelin.broadcast.recharge.succ");
			activity.sendBroadcast(intent);
			activity.finish();
			break;
		}
		default:
			break;
		}

	};
}
