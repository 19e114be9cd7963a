/*
 * Activity form of the bid layout. It drops the title bar, stretches its window to full width with
 * content height, and hands both buttons to listener classes built with this activity. Unlike
 * BidDialog, it fills none of the amount text views.
 */
package com.welrelin.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.welrelin.R;

import unnamed.BidDialogCancelClickListener;
import unnamed.BidDialogCloseClickListener;

public class BidDialogActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置内容
		setContentView(R.layout.dialog_bid);
		
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = getWindow();
		//获取window的LayoutParams
		lp.copyFrom(window.getAttributes());
		//一定要重新设置， 才能撑满全屏
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		
		findViewById(R.id.btn_left).setOnClickListener(new BidDialogCancelClickListener(BidDialogActivity.this));
		findViewById(R.id.btn_right).setOnClickListener(new BidDialogCloseClickListener(BidDialogActivity.this));
	}
}
