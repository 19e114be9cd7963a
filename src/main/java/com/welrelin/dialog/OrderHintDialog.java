/*
 * Shows a list of orders with an optional header and two buttons. Callers set the hint text,
 * button labels, order list, order count and both callbacks before the first show. onCreate
 * applies them and builds an OrderHintListAdapter over the list. Each button goes to a forward
 * listener class built with this dialog, which reads its callback through the static
 * getOkClickListener or getCancelClickListener. When the count is above one, the dialog switches
 * to a multi-order form: a count header, no left button and a fixed list height.
 */
package com.welrelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welrelin.R;
import com.welrelin.adapter.OrderHintListAdapter;
import com.welrelin.model.Order;

import java.util.ArrayList;

import unnamed.OrderHintCancelForwardClickListener;
import unnamed.OrderHintForwardClickListener;

public class OrderHintDialog extends Dialog{

	private Context context;
	private String hintText = null;
	private String leftButtonText = null;
	private String rightButtonText = null;
	private View.OnClickListener okClickListener;
	private View.OnClickListener cancelClickListener;
	private ListView listView;
	private ArrayList<Order> orders;
	/**
	 * Set separately from the list and not compared with its size; only this value decides the
	 * multi-order form.
	 */
	private int orderCount;
	
	
	public OrderHintDialog(Context context)
	{
		super(context);
		this.context=context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.d("GeneralHintDialog", "==>onCreate()");
		
		super.onCreate(savedInstanceState);
		
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置内容
		setContentView(R.layout.dialog_order_hint);
		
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
		
		TextView hintView=((TextView)findViewById(R.id.tv_hint));
		// A null hint keeps the layout's text; the same holds for each button label below.
		if(hintText!=null)
			hintView.setText(hintText);
		
		Button okButton=(Button)findViewById(R.id.btn_left);
		okButton.setOnClickListener(new OrderHintForwardClickListener(OrderHintDialog.this));
		
		if(leftButtonText!=null)
			okButton.setText(leftButtonText);
		
		Button cancelButton=(Button)findViewById(R.id.btn_right);
		cancelButton.setOnClickListener(new OrderHintCancelForwardClickListener(OrderHintDialog.this));
		
		if(rightButtonText!=null)
			cancelButton.setText(rightButtonText);
		
		listView=(ListView)findViewById(R.id.lv_order_hint);
		OrderHintListAdapter adapter=new OrderHintListAdapter(context, 0,orders);
		listView.setAdapter(adapter);
		TextView goodsOrderNumView=(TextView)findViewById(R.id.tv_header);
		// True only for two or more orders; 0, when the count was never set, and 1 keep the
		// layout's header and the left button.
		if(orderCount!=0&&orderCount>1){
			// The count is substituted for %d, so 3 gives the header with 3 in it.
			goodsOrderNumView.setText(String.format("共抢到%d单:", orderCount));
			okButton.setVisibility(View.GONE);
			ViewGroup.LayoutParams params=listView.getLayoutParams();
			// Converts 200 dp to pixels: at density 2.0 the list becomes 400 px tall, and at 1.5
			// it becomes 300 px. The cast truncates any fraction.
			float dencity=context.getResources().getDisplayMetrics().density;
			params.height=(int)(200*dencity);
			listView.setLayoutParams(params);
		}
	}
	
	public void setOnOKClickListener(View.OnClickListener listener)
	{
		okClickListener=listener;
	}
	
	public void setOnCancelClickListener(View.OnClickListener listener)
	{
		cancelClickListener=listener;
	}
	
	/**
	 * Resolves the resource at once; an unknown id makes getString throw
	 * Resources.NotFoundException.
	 */
	public void setHintText(int hintStringId)
	{
		hintText=context.getResources().getString(hintStringId);
	}
	
	public void setLeftButtonText(int stringId)
	{
		leftButtonText=context.getResources().getString(stringId);
	}
	
	public void setRightButtonText(int stringId)
	{
		rightButtonText=context.getResources().getString(stringId);
	}
	public static View.OnClickListener getOkClickListener(OrderHintDialog dialog)
	{
		return dialog.okClickListener;
	}
	
	public static View.OnClickListener getCancelClickListener(OrderHintDialog dialog)
	{
		return dialog.cancelClickListener;
	}
	
	public void setOrderList(ArrayList<Order> list){
		this.orders=list;
	}
	
	public void setOrderCount(int count){
		this.orderCount=count;
		
	}
}
