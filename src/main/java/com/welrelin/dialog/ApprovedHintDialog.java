/*
 * Full-width, untitled dialog on a transparent window background, with a single confirm button
 * whose listener holds this dialog.
 */
package com.welrelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.welrelin.R;

import unnamed.ApprovedHintDismissClickListener;

/**
 * Shown for reply code 6001: the shop is not approved yet, so the action is unavailable.
 */
public class ApprovedHintDialog extends Dialog {

	public ApprovedHintDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_approved_hint);

		// Copies the current attributes before forcing the width to match the parent, so the
		// dialog spans the screen while its height follows its content.
		Window window = getWindow();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setBackgroundDrawableResource(android.R.color.transparent);

		findViewById(R.id.btn_confirm).setOnClickListener(new ApprovedHintDismissClickListener(this));
	}
}
