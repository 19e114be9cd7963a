/*
 * Reuses the general hint layout but gives the right button a listener class built with this
 * dialog. That class's callback is stored through setOnNoClickListener and read through the static
 * getNoClickListener.
 */
package com.welrelin.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.welrelin.R;

import unnamed.DoubleClickHintForwardClickListener;

/**
 * 右侧按钮带回调的通用对话框
 * */
public class DoubleClickHintDialog extends GeneralHintDialog{

	private Context context;
	private View.OnClickListener noClickListener;
	
	public DoubleClickHintDialog(Context context)
	{
		super(context);
		this.context=context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Must follow super.onCreate, which inflates the layout and installs the parent's
		// right-button listener that this call replaces.
		findViewById(R.id.btn_right).setOnClickListener(new DoubleClickHintForwardClickListener(DoubleClickHintDialog.this));
	}
	
	public void setOnNoClickListener(View.OnClickListener listener)
	{
		noClickListener=listener;
	}
	
	public static View.OnClickListener getNoClickListener(DoubleClickHintDialog dialog)
	{
		return dialog.noClickListener;
	}
}
