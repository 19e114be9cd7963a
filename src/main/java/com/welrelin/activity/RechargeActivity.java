/*
 * Recharges through two payment paths that share one form. onCreate wires the views to listener
 * classes from the unnamed package, registers a receiver for the recharge-success broadcast and
 * requests a trade number for the amount in the field. The public getters and setter expose the
 * radios, amount field, WeChat API and trade number to those listener and handler classes. Alipay
 * runs on an AliPayThread that is handed this activity, while WeChat first fetches pay info from
 * the server. The receiver is registered in onCreate and unregistered in onDestroy, so the two
 * calls must stay paired.
 */
package com.welrelin.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.network.NetworkHelper;
import com.welrelin.util.ToastUtil;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Locale;

import unnamed.AliPayThread;
import unnamed.RechargeCheckToggleClickListener;
import unnamed.RechargeClickListener;
import unnamed.RechargeCloseListener;
import unnamed.RechargeFinishReceiver;
import unnamed.RechargeOtherToggleClickListener;
import unnamed.RechargeResponseHandler;
import unnamed.RechargeResultHandler;
import unnamed.WeiXinPayResponseHandler;

/**
 * Recharges the balance through Alipay or WeChat. The trade number is fetched when the screen
 * opens; started with "balance" and "dealPrice" (a deal the balance can't cover), it shows the
 * balance and fills in the shortfall.
 */
public class RechargeActivity extends BaseActivity {

	public Handler handler = new RechargeResultHandler(this);
	private BroadcastReceiver finishReceiver = new RechargeFinishReceiver(this);
	private CompoundButton alipayRadio;
	private CompoundButton weixinRadio;
	private EditText amountEditText;
	private String outTradeNo;
	private IWXAPI wxApi;

	/**
	 * Static variants of the radio getters; each takes the activity explicitly and returns the
	 * same field as the matching instance getter.
	 */
	public static CompoundButton getAlipayRadio(RechargeActivity activity) {
		return activity.alipayRadio;
	}

	public static CompoundButton getWeixinRadio(RechargeActivity activity) {
		return activity.weixinRadio;
	}

	public CompoundButton getAlipayRadio() {
		return alipayRadio;
	}

	public CompoundButton getWeixinRadio() {
		return weixinRadio;
	}

	public EditText getAmountEditText() {
		return amountEditText;
	}

	public IWXAPI getWxApi() {
		return wxApi;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		setTitleText(R.string.equipment_recharge);
		View closeView = findViewById(R.id.top_iv_2);
		closeView.setVisibility(View.VISIBLE);
		closeView.setOnClickListener(new RechargeCloseListener(this));

		alipayRadio = (CompoundButton) findViewById(R.id.alipay_check);
		weixinRadio = (CompoundButton) findViewById(R.id.weixin_check);
		findViewById(R.id.alipay_layout).setOnClickListener(new RechargeCheckToggleClickListener(this));
		findViewById(R.id.weixin_layout).setOnClickListener(new RechargeOtherToggleClickListener(this));
		amountEditText = (EditText) findViewById(R.id.et_price);
		findViewById(R.id.btn_recharge).setOnClickListener(new RechargeClickListener(this));

		Intent intent = getIntent();
		if (intent.hasExtra("balance")) {
			float balance = intent.getFloatExtra("balance", 0);
			float dealPrice = intent.getFloatExtra("dealPrice", 0);
			TextView balanceText = (TextView) findViewById(R.id.tv_balance);
			// Both figures use two decimals with Locale.US, so the separator is always a dot. For
			// example, a balance of 30.5 shows as "30.50".
			balanceText.setText(getString(R.string.recharge_balance, String.format(Locale.US, "%.2f", balance)));
			balanceText.setVisibility(View.VISIBLE);
			// Prefills the shortfall, never negative. A deal of 100 with a balance of 30.5 gives
			// "69.50", and a balance of 120 gives max(-20, 0), shown as "0.00".
			amountEditText.setText(String.format(Locale.US, "%.2f", Math.max(dealPrice - balance, 0)));
		}

		wxApi = WXAPIFactory.createWXAPI(this, Constants.WeChatPay.APP_ID);
		// Unregistering a receiver that was never registered throws IllegalArgumentException,
		// which is why this call and the one in onDestroy must stay paired.
		registerReceiver(finishReceiver, new IntentFilter("com.welrelin.broadcast.recharge.succ"));

		RequestParams params = new RequestParams();
		// The trade-number request carries whatever text the field holds now, which is the
		// prefilled shortfall when the balance extra is present.
		params.put("total_fee_yuan", amountEditText.getText().toString());
		// Nothing in this class hides the loading indicator after the request.
		showLoading();
		NetworkHelper.getOutTradeNo(params, new RechargeResponseHandler(this, this));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	public boolean isAmountValid() {
		String amount = amountEditText.getText().toString().trim();
		// Accepts digits with an optional one or two decimals, such as "12", "12.5" or "12.50". It
		// rejects "12.", ".5", "12.345" and "-1". "0.00" passes the pattern but fails the
		// greater-than-zero test.
		if (amount.matches("[0-9]+(\\.[0-9]{1,2})?") && Double.parseDouble(amount) > 0) {
			return true;
		}
		ToastUtil.show(this, R.string.recharge_amount_invalid);
		return false;
	}

	public void startAlipayFromActivity() {
		new AliPayThread(this).start();
	}

	public void startWeiXinPay(double amount) {
		// The dialog cannot be cancelled, and WeiXinPayResponseHandler holds the only reference to
		// it.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.wait_and_server_is_processing));
		dialog.setCancelable(false);
		dialog.show();
		RequestParams params = new RequestParams();
		// String.valueOf on a double always carries a decimal part, so 50 becomes "50.0".
		params.put("total_fee_yuan", String.valueOf(amount));
		NetworkHelper.getWeiXinPayInfo(params, new WeiXinPayResponseHandler(this, this, dialog));
	}

	/**
	 * The order handed to Alipay: this screen's trade number, the amount in yuan and the server's
	 * callback address, which Alipay notifies once paid.
	 */
	public String buildOrderInfo() {
		// Builds key="value" pairs joined by &. total_fee is the trimmed field text, the same text
		// isAmountValid checks, and out_trade_no is whatever the field holds at call time.
		return "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + getString(R.string.equipment_recharge)
				+ "\"&body=\"" + getString(R.string.equipment_recharge)
				+ "\"&total_fee=\"" + amountEditText.getText().toString().trim()
				+ "\"&notify_url=\"" + NetworkHelper.getRecharageCallbackURL() + "\"";
	}

	/**
	 * The braced value of resultStatus in Alipay's answer, e.g. "{9000}"; "" when there is none.
	 */
	public String parseResultValue(String result) {
		String key = "resultStatus=";
		// A null result or a missing key gives -1 and so the empty-string return.
		int start = result == null ? -1 : result.indexOf(key);
		// The search starts at the key, so an earlier '}' is ignored.
		int end = start < 0 ? -1 : result.indexOf('}', start);
		if (end < 0) {
			return "";
		}
		// For "resultStatus={9000};memo={}", start is 0 and end is 18 (the first '}'), so the
		// substring from 13 to 19 returns "{9000}".
		return result.substring(start + key.length(), end + 1);
	}
}
