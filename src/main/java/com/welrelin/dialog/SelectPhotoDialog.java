/*
 * A full-width dialog with no title bar, a hint line and two buttons whose texts come from string
 * resources. Callers store the texts and a click listener after construction and before the dialog
 * is first shown, because onCreate reads the stored strings only then. Both buttons get listener
 * objects that are handed this dialog. getClickListener is how code outside the class reads the
 * stored listener.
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

import unnamed.SelectPhotoCancelListener;
import unnamed.SelectPhotoConfirmListener;

public class SelectPhotoDialog extends Dialog {

	/**
	 * Null means the layout's own text is kept, since onCreate sets a view's text only when its
	 * string is non-null.
	 */
	private String hintText=null;
	private String leftText=null;
	private String rightText=null;
	private Button leftButton;
	private Button rightButton;
	private Context context;
	private TextView hintView;
	private OnClickListener clickListener;

	public static OnClickListener getClickListener(SelectPhotoDialog dialog) {
		return dialog.clickListener;
	}
	
	public SelectPhotoDialog(Context context) {
		super(context);		
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_select_photo);
		
		// 设置宽度为屏宽
		final Window window = this.getWindow();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		
		// The left button is the layout's positive view and the right button is its negative view,
		// so a left text set by the caller lands on positive.
		leftButton=(Button)this.findViewById(R.id.positive);
		rightButton=(Button)this.findViewById(R.id.negative);
		hintView=(TextView)this.findViewById(R.id.hint);				
		
		if(hintText!=null)hintView.setText(hintText);
		if(leftText!=null)leftButton.setText(leftText);
		if(rightText!=null)rightButton.setText(rightText);
		leftButton.setOnClickListener(new SelectPhotoConfirmListener(this));
		rightButton.setOnClickListener(new SelectPhotoCancelListener(this));
	}
	
	public void setOnClickListener(OnClickListener listener){
		this.clickListener=listener;
	}		

	public void setHintText(int resource){
		this.hintText=context.getResources().getString(resource);
	}
	
	public void setLeftButtonText(int resource){
		this.leftText=context.getResources().getString(resource);
	}
	
	public void setRightButtonText(int resource){
		this.rightText=context.getResources().getString(resource);
	}
}
