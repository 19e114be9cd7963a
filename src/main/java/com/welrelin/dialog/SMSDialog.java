/*
 * Shows an SMS layout with an edit box and two buttons. The left button's listener receives this
 * dialog and the EditText view itself, not a string copied from it at creation. The right button
 * goes to a dismiss listener class. The constructor's text is kept and handed out through the
 * static getContent.
 */
package com.welrelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.welrelin.R;

import unnamed.SmsDialogDismissListener;
import unnamed.SmsSendListener;

public class SMSDialog extends Dialog{
	/**
	 * Not placed into et_sms by this class; it is only returned by getContent.
	 */
	private String content;
	public SMSDialog(Context context,String content)
	{
		super(context);
		this.content = content;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.d("SMSDialog", "==>onCreate()");
		
		super.onCreate(savedInstanceState);
		
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置内容
		setContentView(R.layout.dialog_sms);
		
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
		
		EditText sms=(EditText)findViewById(R.id.et_sms);
		
		Button okButton=(Button)findViewById(R.id.btn_left);
		// The EditText is found before this listener is built, so et_sms must exist in dialog_sms.
		okButton.setOnClickListener(new SmsSendListener(SMSDialog.this,sms));
		
		Button cancelButton=(Button)findViewById(R.id.btn_right);
		cancelButton.setOnClickListener(new SmsDialogDismissListener(SMSDialog.this));
		
	}
	public static String getContent(SMSDialog smsDialog) {
		return smsDialog.content;
	}
}
