/*
 * Shows an order's label, delivery date and time, address and product description, plus a warning
 * hint built from HTML font tags, above a confirm button. Whether that button gets its click
 * listener is decided once in onCreate from the enabled flag. Because of this, disableDialog only
 * takes effect if it is called before the dialog is first shown. The callback from
 * setOnOKClickListener is stored for the forward listener class, which reads it through the static
 * getOkClickListener.
 */
package com.welrelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welrelin.R;
import com.welrelin.model.Order;

import unnamed.DeliveryHintForwardClickListener;

public class DeliveryHintDialog extends Dialog{
	
	private Context context;
	private Order order;
	private View.OnClickListener okClickListener;
	
	/**
	 * Starts true; only disableDialog clears it, and nothing here sets it back.
	 */
	private boolean enabled = true;               //对话框是否可点击
	
	public DeliveryHintDialog(Context context,Order order)
	{
		super(context);
		this.context = context;
		this.order = order;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.d("DeliveryHintDialog", "==>onCreate()");
		
		super.onCreate(savedInstanceState);
		
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置内容
		setContentView(R.layout.dialog_delivery_hint);
		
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
		
		TextView goodsLabelView=((TextView)findViewById(R.id.tv_order_id));
		goodsLabelView.setText(order.mLabel);
		
		TextView deliveryDateTimeView=((TextView)findViewById(R.id.tv_delivery_time));
		// Date and time are joined with a single space into one line.
		deliveryDateTimeView.setText(order.mDate+" "+order.mTime);
		
		((TextView)findViewById(R.id.tv_delivery_address)).setText(order.mAddress);
		
		((TextView)findViewById(R.id.tv_ohter_requirement)).setText(order.getProductDes());
		
		TextView disableModeHintView=((TextView)findViewById(R.id.tv_disable_hint));
		
		TextView hintTextView=((TextView)findViewById(R.id.tv_hint));
		String hintString="注意：如果<font color=#FD7980>未配送点击完成引起用户问题或投诉</font>，将<font color=#FD7980>扣除此订单金额</font>并对花店信誉造成严重影响；平台将在您确认后核对追踪信息，如无误或无投诉则会把相应金额在<font color=#FD7980>24小时</font>内放入您的账户余额中";
		// Html.fromHtml turns the font tags into colored spans, so three phrases of the hint show
		// in the highlight color.
		hintTextView.setText(Html.fromHtml(hintString));
		
		Button confirmButton=(Button)findViewById(R.id.btn_left);
		
		// In disabled mode this code gives the button no listener and a grey background. It also
		// reveals the disable hint and recolors the delivery time with the warn color.
		if(enabled)
		{
			confirmButton.setOnClickListener(new DeliveryHintForwardClickListener(DeliveryHintDialog.this));
		}
		else
		{
			confirmButton.setBackgroundResource(R.drawable.btn_gray_disabled);
			disableModeHintView.setVisibility(View.VISIBLE);
			deliveryDateTimeView.setTextColor(context.getResources().getColor(R.color.delivery_time_warn));
		}
	}

	public void setOnOKClickListener(View.OnClickListener listener)
	{
		okClickListener=listener;
	}
	
	public static View.OnClickListener getOkClickListener(DeliveryHintDialog dialog)
	{
		return dialog.okClickListener;
	}
	
	public void disableDialog()
	{
		this.enabled=false;
	}
}
