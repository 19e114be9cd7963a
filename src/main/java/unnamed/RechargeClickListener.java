/*
 * Starts a recharge once the amount is valid, choosing Alipay or WeChat by which radio button is
 * checked; if neither is checked, nothing happens.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.welrelin.activity.RechargeActivity;

public class RechargeClickListener implements View.OnClickListener{
	final RechargeActivity activity;

	public RechargeClickListener(RechargeActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View view) {
		Log.d("RechargeActivity","==>onClick()");
		if(activity.isAmountValid()) {
			if(activity.getAlipayRadio().isChecked()) {
				//支付宝充值
				activity.startAlipayFromActivity();
			} else if(activity.getWeixinRadio().isChecked()) {
				//微信充值
				double amount = Double.parseDouble(activity.getAmountEditText().getText().toString());
				// The amount comes from parsing the edit text as a double only after isAmountValid
				// passed; for example, "12.5" becomes 12.5.
				activity.startWeiXinPay(amount);
			}

		}

	}
}
