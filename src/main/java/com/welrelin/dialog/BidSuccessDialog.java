package com.welrelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.util.SharedPreferencesUtil;

import unnamed.BidSuccessDismissClickListener;

/**
 * Told after a bid is placed: wait for the publisher's choice. Its "不再提示" box, when checked at
 * dismissal, stores IsBidSuccessHint as false, so neither bid handler shows it again.
 */
public class BidSuccessDialog extends Dialog {

	private CheckBox noHintBox;

	public BidSuccessDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置内容
		setContentView(R.layout.dialog_bid_success);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		//透明
		window.setBackgroundDrawableResource(android.R.color.transparent);

		noHintBox = (CheckBox) findViewById(R.id.bid_success_no_hint);
		findViewById(R.id.bid_success_ok).setOnClickListener(new BidSuccessDismissClickListener(this));
	}

	@Override
	public void dismiss() {
		if (noHintBox != null && noHintBox.isChecked()) {
			SharedPreferencesUtil.setBoolean(Constants.IS_BID_SUCCESS_HINT, false);
		}
		super.dismiss();
	}
}
