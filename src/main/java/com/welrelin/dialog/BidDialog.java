/*
 * Shows a bid summary. The constructor stores a price and a commission rate, and onCreate turns
 * them into price, commission-percentage, commission and net texts before filling the layout's
 * text views. The amounts are formatted only in onCreate, so the constructor arguments decide what
 * is shown. Button clicks go to listener classes built with this dialog. The callback from
 * setOnOKClickListener is kept in a field that those classes read through the static
 * getOkClickListener.
 */
package com.welrelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welrelin.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import unnamed.BidDialogConfirmClickListener;
import unnamed.BidDialogDismissClickListener;

public class BidDialog extends Dialog{
	
	/**
	 * formatAmounts overwrites this with its two-decimal rounded value, so after onCreate it holds
	 * the shown price, not the constructor argument.
	 */
	private double price;	
	
	/**
	 * A fraction, not a percentage: formatAmounts multiplies it by 100 for display, so 0.05 shows
	 * as 5.0.
	 */
	private double commissionRate;
	
	private String priceText;											//价格
	private String commissionPercentText;					//抽成百分比
	private String commissionText;								//佣金
	private String netText;															//净得														
	private OnClickListener okClickListener;
	
	public BidDialog(Context context, double price, double commissionRate){
		
		super(context);
		this.price = price;
		this.commissionRate = commissionRate;
		
	}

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
		//透明
		window.setBackgroundDrawableResource(android.R.color.transparent);
		
		formatAmounts();
		
		((TextView)findViewById(R.id.tv1b)).setText(priceText);				//设置价格
		((TextView)findViewById(R.id.tv2a)).setText("系统将收取" + commissionPercentText + "%的手续费");								//手续费说明
		((TextView)findViewById(R.id.tv2b)).setText(commissionText);	//手续费
		((TextView)findViewById(R.id.tv3b)).setText(netText);				//净得
		Button confirmButton = (Button)findViewById(R.id.btn_left);
		confirmButton.setOnClickListener(new BidDialogConfirmClickListener(BidDialog.this));
		findViewById(R.id.btn_right).setOnClickListener(new BidDialogDismissClickListener(BidDialog.this));
	}
	
	/**
	 * 格式化各种金额值
	 */
	private void formatAmounts() {
		// Locale.US symbols keep the decimal separator a dot, which the Double.parseDouble calls
		// below rely on; a comma-decimal locale would make them throw NumberFormatException.
		DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
		priceText = df.format(price);   //报价价格
		// Re-reading the rounded text makes commission and net use the shown price; for example
		// 99.999 formats to 100.00, so the commission is computed from 100.
		price = Double.parseDouble(priceText);
		// Rounds to two decimals of a percent. For example, 0.1234 gives round(1234.0) = 1234, and
		// 1234 / 100.0 = 12.34. Double.toString keeps at least one decimal, so 0.05 gives 5.0.
		commissionPercentText = Double.toString(Math.round(commissionRate * 10000) / 100.0);  //抽成百分比
		commissionText = df.format(price * commissionRate);  //佣金值String
		// Net is the rounded price minus the rounded commission, so the two shown parts add up to
		// the shown price. For example, 100.00 at 0.05 gives a commission of 5.00 and a net of
		// 95.00.
		double commission = Double.parseDouble(commissionText);  //佣金值double
		netText = df.format(new BigDecimal(price).subtract(new BigDecimal(commission)).doubleValue());
	}
	
	public void setOnOKClickListener(OnClickListener listener){
		okClickListener = listener;
	}
	
	/**
	 * Static accessor for the listener classes; returns null if setOnOKClickListener was never
	 * called.
	 */
	public static OnClickListener getOkClickListener(BidDialog dialog){
		return dialog.okClickListener;
	}
}
