/*
 * A configurable two-button hint dialog. Setters store a hint string, button labels and button
 * visibilities, and onCreate applies them to the inflated layout. The setters only change fields,
 * so they must be called before the dialog is first shown; later calls leave the views as they
 * are. The left button goes to a forward listener class and the right one to a dismiss listener
 * class, both built with this dialog. The callback from setOnOKClickListener reaches them through
 * the static getOkClickListener.
 */
package com.welrelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welrelin.R;

import unnamed.GeneralHintDismissClickListener;
import unnamed.GeneralHintForwardClickListener;

/**
 * 通用对话框
 * */
public class GeneralHintDialog extends Dialog{

	private Context context;
	private String hintText = null;
	private String leftButtonText = null;
	private String rightButtonText = null;
	/**
	 * 0 means keep the layout's own visibility. Since View.VISIBLE equals 0, only values such as
	 * INVISIBLE or GONE change anything.
	 */
	private int rightVisibility;
	private int leftVisibility;
	private View.OnClickListener okClickListener;
	
	public GeneralHintDialog(Context context)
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
		setContentView(R.layout.dialog_general_hint);
		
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
		// A null hint keeps the text defined in the layout; the same holds for each button label
		// below.
		if(hintText!=null)
			hintView.setText(hintText);
		
		Button okButton=(Button)findViewById(R.id.btn_left);
		okButton.setOnClickListener(new GeneralHintForwardClickListener(GeneralHintDialog.this));
		
		if(leftButtonText!=null)
			okButton.setText(leftButtonText);
		
		
		// Applied after the listener is set, so a hidden button still keeps its listener.
		if(leftVisibility!=0)
			okButton.setVisibility(leftVisibility);
		
		Button cancelButton=(Button)findViewById(R.id.btn_right);
		cancelButton.setOnClickListener(new GeneralHintDismissClickListener(GeneralHintDialog.this));
		
		if(rightButtonText!=null)
			cancelButton.setText(rightButtonText);
		
		if(rightVisibility!=0)
			cancelButton.setVisibility(rightVisibility);
		
	}
	
	public void setOnOKClickListener(View.OnClickListener listener)
	{
		okClickListener=listener;
	}
	
	public static View.OnClickListener getOkClickListener(GeneralHintDialog dialog)
	{
		return dialog.okClickListener;
	}
	
	/**
	 * Resolves the resource at once through the stored context; an unknown id makes getString
	 * throw Resources.NotFoundException.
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
	
	public void setRightVisibility(int visibility)
	{
		rightVisibility=visibility;
	}
	
	public void setLeftVisibility(int visibility)
	{
		leftVisibility=visibility;
	}
}
