/*
 * Runs one Alipay payment off the UI thread. It builds the order from the recharge activity, waits
 * for AliPay.pay to return, and stores a result matching "{9000}" in shared preferences. It then
 * posts the raw result to the activity's handler as what=1.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;
import com.welrelin.activity.RechargeActivity;
import com.welrelin.util.SharedPreferencesUtil;

public  class AliPayThread extends Thread {
	final RechargeActivity activity;

	public AliPayThread(RechargeActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		AliPay alipay = new AliPay(activity, activity.handler);

		// pay returns the result directly, so the call waits until the payment flow ends, which is
		// why it sits on its own thread.
		String result = alipay.pay(activity.buildOrderInfo());

		Log.i("RechargeActivity", "result = " + result);

		String resultValue=activity.parseResultValue(result);
		if(resultValue.equals("{9000}")){
			SharedPreferencesUtil.setString("result", result);
			SharedPreferencesUtil.setBoolean("if_finish_charge_activity", true);
		}
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}
}
