/*
 * Shows the outcome of a WeChat payment: the activity builds the pay result screen, hands its
 * launching intent to the WeChat SDK, and the SDK calls back onResp with the result. On success it
 * shows the success text and broadcasts a recharge success action within this app; on failure it
 * shows the error code and a failure icon.
 */
package com.welrelin.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrelin.R;
import com.welrelin.activity.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import unnamed.PayResultClickListener;

public class WXPayEntryActivity extends BaseActivity implements
		IWXAPIEventHandler {
	
	private Button backButton;
	private TextView resultText;
	private ImageView resultImage;
	
	private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("WXPayEntryActivity", "==>onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		setTitleText(R.string.equipment_recharge);
		setLeftArrow();
		resultImage = (ImageView) findViewById(R.id.pay_result_img);
		resultText = (TextView) findViewById(R.id.pay_result_text);	
		backButton = (Button) findViewById(R.id.pay_result_btn_back);
		backButton.setOnClickListener(new PayResultClickListener(this));
		// The API must exist before handleIntent, which passes the intent's request or response to
		// onReq or onResp.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);		
		// Replaces the stored intent so getIntent matches the one just handed to the SDK when the
		// activity is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
		Log.d("WXPayEntryActivity", "onPayFinish, errStr = " + resp.errStr);
		
		// 5: response to a WeChat pay request
		if(resp.getType() == 5) {
			if(resp.errCode == 0) {
				String ok = getResources().getText(R.string.pay_ok).toString();
				resultText.setText(ok);
				Intent rechargeIntent = new Intent("com.welrelin.broadcast.recharge.succ");
				// setPackage limits the broadcast to receivers in this app's own package.
				rechargeIntent.setPackage(getPackageName());
				sendBroadcast(rechargeIntent);
			}
			else {
				// The error code fills the format placeholder in the wxpay_fail string.
				String error = String.format(getResources().getText(R.string.wxpay_fail).toString(), String.valueOf(resp.errCode));
				resultText.setText(error);
				resultImage.setImageResource(R.drawable.general_icon_failure);
			}
		}
	}
}
