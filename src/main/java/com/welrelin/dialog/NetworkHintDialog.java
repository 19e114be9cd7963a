/*
 * Fills a fixed layout with the network_unavailable message and labels both buttons from string
 * resources. The left button goes to a settings listener class and the right one to a dismiss
 * listener class, both built with this dialog. Those classes reach the constructor's context
 * through the static getOwnerContext.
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

import unnamed.NetworkHintDismissClickListener;
import unnamed.NetworkHintSettingsClickListener;

public class NetworkHintDialog extends Dialog{
	
	/**
	 * Kept separately from Dialog's own context so listener classes can reach it through
	 * getOwnerContext.
	 */
	private Context context=null;
	
	public NetworkHintDialog(Context ctx)
	{
		super(ctx);
		context=ctx;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置内容
		setContentView(R.layout.dialog_network_hint);
		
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
		
		((TextView)findViewById(R.id.hint)).setText(R.string.network_unavailable);
		((Button)findViewById(R.id.btn_left)).setText(R.string.set_network);
		// Attached after the label is set; the view is looked up again, so both lookups resolve
		// btn_left in dialog_network_hint.
		findViewById(R.id.btn_left).setOnClickListener(new NetworkHintSettingsClickListener(NetworkHintDialog.this));
		((Button)findViewById(R.id.btn_right)).setText(R.string.network_hint_cancel);
		findViewById(R.id.btn_right).setOnClickListener(new NetworkHintDismissClickListener(NetworkHintDialog.this));
	}
	
	public static Context getOwnerContext(NetworkHintDialog dialog)
	{
		return dialog.context;
	}
	
}
