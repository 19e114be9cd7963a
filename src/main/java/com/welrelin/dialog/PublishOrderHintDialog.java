/*
 * Full-screen hint overlay, with width and height matching the parent over a transparent
 * background, so the layout decides what shows. Its only wired interaction is a tap on iv_product,
 * handled by a dismiss listener class built with this dialog.
 */
package com.welrelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.welrelin.R;

import unnamed.PublishOrderHintDismissListener;

public class PublishOrderHintDialog extends Dialog{
	private Context context;
	
	public PublishOrderHintDialog(Context context) {
		super(context);
		this.context = context;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置内容
		setContentView(R.layout.dialog_publish_order_hint);
		
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = getWindow();
		//获取window的LayoutParams
		lp.copyFrom(window.getAttributes());
		//一定要重新设置， 才能撑满全屏
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		//透明
		window.setBackgroundDrawableResource(android.R.color.transparent);
		
		// Only this view gets a listener here; taps elsewhere get no handler from this class.
		findViewById(R.id.iv_product).setOnClickListener(new PublishOrderHintDismissListener(PublishOrderHintDialog.this));
	}
}
