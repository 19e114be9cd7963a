/*
 * Lets the user change the login password, change the pay password, or set a pay password for the
 * first time, all on one layout. onCreate finds the three password fields and the button, then
 * reads the mode from the launching Intent's flags, not from an extra. The matching init method
 * sets the title and the button's listener. resetLoginPassword and resetPayPassword put the
 * passwords into a JSONObject, turn it into RequestParams and call NetworkHelper.updatePassword.
 * Static wrappers expose the fields and validation checks to outside listener classes.
 */
package com.welrelin.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.network.NetworkHelper;
import com.welrelin.util.ToastUtil;
import com.welrelin.util.Utils;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PayPasswordSetClickListener;
import unnamed.LoginPasswordResetClickListener;
import unnamed.LoginPasswordResetHandler;
import unnamed.PayPasswordResetClickListener;
import unnamed.PayPasswordSetHandler;
import unnamed.PasswordResetBackClickListener;

public class PasswordResetActivity extends BaseActivity{

	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	private Button confirmButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_password_reset);

		confirmButton = (Button) findViewById(R.id.password_confirm_btn);
		oldPasswordEdit = (EditText) findViewById(R.id.old_password_edit);
		newPasswordEdit = (EditText) findViewById(R.id.new_password_edit);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password_edit);

		// Any flag value matching no PasswordType case leaves the title unset and the button
		// without a listener.
		int mode = getIntent().getFlags();
		switch (mode){

			case Constants.PasswordType.LOGIN:
				initChangeLoginPasswordMode();
				break;

			case Constants.PasswordType.PAY:
				initChangePayPasswordMode();
				break;

			case Constants.PasswordType.PAY_PASSWORD:
				initSetPayPasswordMode();
				break;

			default:
				break;
		}
	}

	/**
	 * Hides the old-password label only, then changes the title and button text for first-time
	 * setup.
	 */
	private void initSetPayPasswordMode(){
		// User the same layout as update mode, modify the difference
		findViewById(R.id.old_password_label).setVisibility(View.GONE);
		showTitle("设置支付密码");
		confirmButton.setText(R.string.title_set_pay_password);
		confirmButton.setOnClickListener(new PayPasswordSetClickListener(this));
	}

	private void initChangeLoginPasswordMode(){
		showTitle("修改登录密码");
		confirmButton.setOnClickListener(new LoginPasswordResetClickListener(this));
	}

	/**
	 * Only emptiness is checked; on failure a toast appears and false is returned.
	 */
	private boolean validateOldPassword(String oldPassword){
		boolean result = true;
		if (oldPassword.equals("")){
			ToastUtil.show(this,"请输入当前密码");
			result = false;
		}
		return result;
	}

	/**
	 * Checks run in order and the first failure shows its toast. "" fails as empty, "abc" as
	 * shorter than 6, a 21-character password as longer than 20, and a valid password that differs
	 * from the confirmation as not matching. Only 6 to 20 characters matching the confirmation
	 * return true.
	 */
	private boolean validateNewPassword(String newPassword, String confirmPassword){
		boolean result = false;
		if (newPassword.equals("")){
			ToastUtil.show(this,"请输入密码");
		} else if (newPassword.length() < 6){
			ToastUtil.show(this,"密码至少6位");
		} else if (newPassword.length() > 20){
			ToastUtil.show(this,"密码不能大于20位");
		} else if (!newPassword.equals(confirmPassword)){
			ToastUtil.show(this,"密码不一致");
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * A JSONException is only printed and the request is still sent, using whatever fields were
	 * already put.
	 */
	public void resetLoginPassword(String oldPassword,String newPassword){
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在向服务器发送请求中...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.show();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("password", oldPassword);
			jsonObject.put("updated_password", newPassword);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Utils.generateRequestParams turns the JSON body into the params the network call takes.
		RequestParams params = Utils.generateRequestParams(jsonObject);

		NetworkHelper.updatePassword(
				params,
				new LoginPasswordResetHandler(this, this, dialog));
	}

	private void initChangePayPasswordMode(){
		showTitle("修改支付密码");
		confirmButton.setOnClickListener(new PayPasswordResetClickListener(this));
	}

	/**
	 * Same endpoint and keys as the login reset, plus "type" set to "pay_password". This is used
	 * for change mode, and its handler is PayPasswordSetHandler.
	 */
	public void resetPayPassword(String oldPayPassword,String newPayPassword){
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在向服务器发送请求中...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.show();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("password", oldPayPassword);
			jsonObject.put("updated_password", newPayPassword);
			jsonObject.put("type", "pay_password");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestParams params = Utils.generateRequestParams(jsonObject);
		NetworkHelper.updatePassword(params, new PayPasswordSetHandler(this, this, dialog));

	}

	/**
	 * The back button's listener holds this activity.
	 */
	private void showTitle(String title) {
		((TextView) findViewById(R.id.title_text)).setText(title);
		View backBtn = findViewById(R.id.title_bar_left_menu);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new PasswordResetBackClickListener(this));
	}

	/**
	 * Static getters let outside listener classes read the three fields and call the private
	 * validators.
	 */
	public static EditText getNewPasswordEdit(PasswordResetActivity passwordResetActivity) {
		return passwordResetActivity.newPasswordEdit;
	}

	public static boolean validateOldPassword(PasswordResetActivity passwordResetActivity, String password) {
		return passwordResetActivity.validateOldPassword(password);
	}

	public static boolean validateNewPassword(PasswordResetActivity passwordResetActivity, String password, String confirmPassword) {
		return passwordResetActivity.validateNewPassword(password, confirmPassword);
	}

	public static EditText getConfirmPasswordEdit(PasswordResetActivity passwordResetActivity) {
		return passwordResetActivity.confirmPasswordEdit;
	}

	public static EditText getOldPasswordEdit(PasswordResetActivity passwordResetActivity) {
		return passwordResetActivity.oldPasswordEdit;
	}
}
