/*
 * Login screen with phone and password, plus a hidden switch between the production and test
 * servers. onCreate sets the static Constants.HTTP_BASE from the IS_PRODUCT_ENV preference
 * (default production) and labels the login button to match. btnClick dispatches by view id to
 * registration, password recovery, login, or the tap counter that flips the environment.
 * attemptLogin checks the form, builds a JSON body and sends it through NetworkHelper.login with a
 * LoginResponseHandler. openMain starts the main screen and finishes this one.
 */
package com.welrelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.network.NetworkHelper;
import com.welrelin.util.SharedPreferencesUtil;
import com.welrelin.util.ToastUtil;
import com.welrelin.util.Utils;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginResponseHandler;

public class LoginActivity extends BaseActivity {
	// UI元素
	private EditText phoneEdit, passwordEdit;
	private Button loginButton;
	// 表单内容
	private String phone, password;
	/**
	 * Counts taps on tv_is_test for the hidden environment switch. It lives only as long as this
	 * instance.
	 */
	private int clickCount = 0;
	public static  int mLoginIndex;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.activity_login);
		// 找到UI对象
		phoneEdit = (EditText) findViewById(R.id.et_phone_number);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		loginButton = (Button) findViewById(R.id.btn_login);
		// HTTP_BASE is static, so this choice applies to every later request in the process.
		if (SharedPreferencesUtil.getBoolean(Constants.IS_PRODUCT_ENV, true)) {
			Constants.HTTP_BASE = Constants.HTTP_BASE_PRODUCT;
			loginButton.setText(R.string.is_porduct);
		} else {
			Constants.HTTP_BASE = Constants.HTTP_BASE_TEST;
			loginButton.setText(R.string.is_test);
		}
	}

	/**
	 * Public with a single View parameter, the signature android:onClick needs.
	 */
	public void btnClick(View v) {
		switch (v.getId()) {
		// 页面跳转逻辑
		case R.id.btn_iphone_register:
			baseStartActivity(RegisterActivity.class);
			break;
		case R.id.tv_forgot_password:
			baseStartActivity(RetrievePasswordActivity.class);
			break;
		// 提交登录信息
		case R.id.btn_login:
			attemptLogin();
			break;
		case R.id.tv_is_test:
			clickCount++;
			// The switch fires on the 15th tap (more than 14) and the count then resets, so every
			// further 15 taps flip it again.
			if (clickCount > 14) {
				toggleEnvironment();
				clickCount = 0;
			}
			break;
		}
	}

	private void toggleEnvironment() {
		// The stored flag, the static base URL and the button label are changed together so they
		// stay in agreement.
		boolean isProdoctEnv = SharedPreferencesUtil.getBoolean(Constants.IS_PRODUCT_ENV, true);
		// 如果是正式环境
		if (isProdoctEnv) {
			SharedPreferencesUtil.setBoolean(Constants.IS_PRODUCT_ENV, false);
			Constants.HTTP_BASE = Constants.HTTP_BASE_TEST;
			ToastUtil.show(mContext, "成功切换到测试环境!");
			loginButton.setText(R.string.is_test);
		} else {
			SharedPreferencesUtil.setBoolean(Constants.IS_PRODUCT_ENV, true);
			Constants.HTTP_BASE = Constants.HTTP_BASE_PRODUCT;
			ToastUtil.show(mContext, "成功切换到正式环境!");
			loginButton.setText(R.string.is_porduct);
		}
	}

	private void startMainActivity() {
		Intent main_intent = new Intent(LoginActivity.this, MainActivity.class);
		main_intent.setFlags(Constants.Flags.FORM_LOGIN_ACTIVITY);
		startActivity(main_intent);
		// finish() removes login from the back stack, so Back from main does not return here.
		finish();
	}

	private void attemptLogin() {
		// 取出登录表单信息
		phone = phoneEdit.getText().toString().trim();
		// Both fields are trimmed, so surrounding spaces are ignored. For example, " abc123 " is
		// checked and sent as "abc123".
		password = passwordEdit.getText().toString().trim();

		// 表单内容合法性检查
		if (!Utils.isPhoneNumber(phone)) {
			ToastUtil.show(mContext, R.string.toast_phone_fmt_err);
			return;
		}
		if (password.equals("")) {
			ToastUtil.show(mContext, "请输入密码");
			return;
		}
		// Length is counted after trimming. "12345" is rejected and "123456" passes.
		if (password.length() < 6) {
			ToastUtil.show(mContext, "密码至少6位");
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("phone_number", phone);
			jsonObject.put("password", password);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		// The loading indicator is shown only after all checks have passed and just before the
		// request is sent.
		showLoading();
		RequestParams loginParams = Utils.generateRequestParams(jsonObject);
		NetworkHelper.login(loginParams, new LoginResponseHandler(this,mContext));	
	}

	public static void openMain(LoginActivity activity) {
		activity.startMainActivity();
	}
}
