/*
 * Full-width, untitled dialog that tells the user how many account fields are filled out of how
 * many are expected, read from the AccountInfo singleton. setOnOKClickListener stores the OK
 * listener, and the static getOkClickListener exposes it. The confirm and cancel buttons each get
 * a listener that holds this dialog.
 */
package com.welrelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welrelin.R;
import com.welrelin.model.AccountInfo;

import unnamed.AccountInfoConfirmClickListener;
import unnamed.AccountInfoDismissClickListener;

/**
 * Tells an unapproved shop that its information is incomplete. OK runs the listener given to
 * setOnOKClickListener; cancel only closes.
 */
public class AccountInfoHintDialog extends Dialog {

	/**
	 * Null until setOnOKClickListener runs.
	 */
	private DialogInterface.OnClickListener okClickListener;

	public AccountInfoHintDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_account_info_hint);

		Window window = getWindow();
		// Starts from a copy of the current attributes and changes only width and height, so every
		// other window attribute keeps its value.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		// A transparent window background leaves only the layout's own drawing around the content.
		window.setBackgroundDrawableResource(android.R.color.transparent);

		// The counts are read once, when the dialog is first shown, so later changes to
		// AccountInfo don't update the text.
		AccountInfo info = AccountInfo.getInstance();
		((TextView) findViewById(R.id.tv_hint)).setText(getContext().getString(
				R.string.account_info_hint, info.mFilledFieldCount, info.mExpectedFieldCount));
		findViewById(R.id.btn_confirm).setOnClickListener(new AccountInfoConfirmClickListener(this));
		findViewById(R.id.btn_cancel).setOnClickListener(new AccountInfoDismissClickListener(this));
	}

	public void setOnOKClickListener(DialogInterface.OnClickListener listener) {
		okClickListener = listener;
	}

	public static DialogInterface.OnClickListener getOkClickListener(AccountInfoHintDialog dialog) {
		return dialog.okClickListener;
	}
}
