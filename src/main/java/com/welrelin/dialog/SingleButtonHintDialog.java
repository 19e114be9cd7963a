/*
 * A full-width hint dialog with no title bar, an optional title, optional content, one button and
 * a separator that can be switched on. The setters only store values, and onCreate turns them into
 * views when the dialog is first shown, so they must run before show. The button's listener class
 * depends on whether a confirm listener was stored, and getConfirmListener lets code outside the
 * class read that listener.
 */
package com.welrelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrelin.R;

import unnamed.SingleButtonClickListener;
import unnamed.SingleButtonDismissListener;

public class SingleButtonHintDialog extends Dialog {

	private CharSequence title=null;
	private CharSequence content=null;
	/**
	 * A value of 1 makes the separator visible in onCreate, while the default 0 leaves the
	 * layout's own visibility. setSeparativeSignVisible is the only way to set it, so it can be
	 * switched on but never back off.
	 */
	private int separativeSign=0;
	/**
	 * A value of 0 keeps the layout's text size, and any other value goes to TextView.setTextSize,
	 * which reads it in scaled pixels; for example, 16 gives 16sp.
	 */
	private int contentTextSize=0;
	private String btnText=null;
	private View.OnClickListener confirmListener=null;
	Button confirmButton;
	TextView titleView;
	TextView contentView;
	ImageView separatorView;
	private Context context;

	public static View.OnClickListener getConfirmListener(
			SingleButtonHintDialog dialog) {
		return dialog.confirmListener;
	}

	public SingleButtonHintDialog(Context context) {
		super(context);		
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_single_button_hint);
		
		// 设置宽度为屏宽
		final Window window = this.getWindow();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		
		confirmButton=(Button)this.findViewById(R.id.confirm_button);
		titleView=(TextView)this.findViewById(R.id.title);
		contentView=(TextView)this.findViewById(R.id.content);
		separatorView=(ImageView)this.findViewById(R.id.content_bg);									
		
		// The listener is picked once, here. A confirm listener stored after the dialog has been
		// created never reaches the button.
		if(confirmListener==null){
			confirmButton.setOnClickListener(new SingleButtonDismissListener(this));
		}else{
			confirmButton.setOnClickListener(new SingleButtonClickListener(this));
		}
		
		// A null title or null content hides its view entirely instead of leaving an empty line.
		if(title!=null){
			titleView.setText(title);
		}else{
			titleView.setVisibility(View.GONE);
		}
		
		if(contentTextSize!=0){
			contentView.setTextSize(contentTextSize);
		}
		
		if(content!=null){
			contentView.setText(content);
		}else{
			contentView.setVisibility(View.GONE);
		}
		
		if(btnText!=null){
			confirmButton.setText(btnText);
		}
		
		if(separativeSign==1){
			separatorView.setVisibility(View.VISIBLE);
		}
	}

	public void setOnConfirnClickListener(View.OnClickListener listener){
		this.confirmListener=listener;
	}

	public void setTitleText(int resource){
		this.title=context.getResources().getString(resource);
	}
	
	public void setTitleText(CharSequence title){
		this.title=title;
	}
	
	public void setContentTextSize(int size){
		this.contentTextSize=size;
	}
	
	public void setContentText(int resource){
		this.content=context.getResources().getString(resource);
	}
	
	public void setContentText(CharSequence text){
		this.content=text;
	}
	
	public void setBtnText(int resource){
		this.btnText=context.getResources().getString(resource);
	}
	
	public void setBtnText(String text){
		this.btnText=text;
	}

	public void setSeparativeSignVisible(){
		this.separativeSign=1;
	}
}
