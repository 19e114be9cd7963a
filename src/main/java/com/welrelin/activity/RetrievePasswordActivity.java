/*
 * Runs one of three password flows, chosen by the integer that the caller puts in the launching
 * Intent's flags: recovering the login password, recovering the pay password, or setting the pay
 * password. onCreate adjusts the form for that mode and hands this activity to the close,
 * send-code and submit listeners, which reach back in through the public static and instance
 * accessors below. Each code request or reset reads the form fields into the member strings,
 * validates them and sends a request whose answer goes to a callback built with this activity.
 * startCountdown seeds a 60-step counter and wakes the countdown handler, which shares that
 * counter through the accessors.
 */
package com.welrelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

import unnamed.RetrievePasswordCloseListener;
import unnamed.RetrievePasswordSendCodeListener;
import unnamed.RetrievePasswordSubmitListener;
import unnamed.LoginCodeCallback;
import unnamed.PayCodeCallback;
import unnamed.ResetLoginPasswordCallback;
import unnamed.RetrievePasswordResponseHandler;
import unnamed.RetrievePasswordCountdownHandler;

public class RetrievePasswordActivity extends BaseActivity {

    /**
     * Read from Intent.getFlags() in onCreate, not from an extra, and compared against
     * Constants.PasswordType values; any other value leaves the title and panels as the layout
     * defines them.
     */
    private int mode; // 模式：0-找回登录密码；1-找回支付密码；2-设置支付密码

    // 控件
    private EditText phoneEditText;
    private EditText codeEditText;
    private EditText newPasswordEditText;
    private EditText confirmPasswordEditText;
    private Button sendCodeButton;
    private Button confirmButton;

    // 成员变量
    private String phoneNumber;
    private String verificationCode;
    private String newPassword;
    private String confirmPassword;

    private int countdown;
    /**
     * Built with this activity when the object is constructed, so it already exists before
     * onCreate runs and before startCountdown first sends to it.
     */
    public Handler handler = new RetrievePasswordCountdownHandler(this);

    // 供监听器和回调访问的方法
    public static int getMode(RetrievePasswordActivity activity) {
        return activity.mode;
    }

    public static void callRequestLoginCode(RetrievePasswordActivity activity) {
        activity.requestLoginCode();
    }

    public static void callRequestPayCode(RetrievePasswordActivity activity) {
        activity.requestPayCode();
    }

    public static void callResetLoginPassword(RetrievePasswordActivity activity) {
        activity.resetLoginPassword();
    }

    public static void callResetPayPassword(RetrievePasswordActivity activity) {
        activity.resetPayPassword();
    }

    public static void callStartCountdown(RetrievePasswordActivity activity) {
        activity.startCountdown();
    }

    public static int getCountdown(RetrievePasswordActivity activity) {
        return activity.countdown;
    }

    public static Button getSendCodeButton(RetrievePasswordActivity activity) {
        return activity.sendCodeButton;
    }

    // 倒计时减一，返回减之前的值
    public static int decrementCountdown(RetrievePasswordActivity activity) {
        return activity.countdown--;
    }

    public int getMode() {
        return mode;
    }

    public void callRequestLoginCode() {
        requestLoginCode();
    }

    public void callRequestPayCode() {
        requestPayCode();
    }

    public void callResetLoginPassword() {
        resetLoginPassword();
    }

    public void callResetPayPassword() {
        resetPayPassword();
    }

    public int getCountdown() {
        return countdown;
    }

    public Button getSendCodeButton() {
        return sendCodeButton;
    }

    /**
     * Same post-decrement as the static form: a value of 1 returns 1 and leaves 0.
     */
    public int getAndDecrementCountdown() {
        return countdown--;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);

        // 初始化控件
        TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
        codeEditText = (EditText) findViewById(R.id.codeEditText);
        confirmButton = (Button) findViewById(R.id.confirm_button);

        // 读取Intent传入的参数
        Intent data = getIntent();
        // The mode travels in the launching Intent's flags, so an Intent started without flags
        // yields 0.
        mode = data.getFlags();

        // 根据模式动态改变UI
        if (mode == Constants.PasswordType.LOGIN) { // 找回登录密码
            titleTextView.setText("找回登录密码");
        } else if (mode == Constants.PasswordType.PAY) { // 找回支付密码
            titleTextView.setText("找回支付密码");
            // The pay modes hide the phone panel, and their flows never check a phone number;
            // resetPayPassword does not even read one.
            findViewById(R.id.phone_panel).setVisibility(View.GONE);
        } else if (mode == Constants.PasswordType.PAY_PASSWORD) { // 设置支付密码
            titleTextView.setText("设置支付密码");
            findViewById(R.id.phone_panel).setVisibility(View.GONE);
            // Setting mode also hides the code label and relabels the hint and the confirm button,
            // but keeps the same listeners as the other modes.
            findViewById(R.id.codeTextView).setVisibility(View.GONE);
            codeEditText.setHint("输入短信校验码");
            confirmButton.setText("确认提交");
        }

        View closeButton = findViewById(R.id.closeButton);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new RetrievePasswordCloseListener(this));

        phoneEditText = (EditText) findViewById(R.id.phoneEditText);
        newPasswordEditText = (EditText) findViewById(R.id.newPasswordEditText);
        confirmPasswordEditText = (EditText) findViewById(R.id.confirmPasswordEditText);

        // 设定校验码Button的点击事件
        sendCodeButton = (Button) findViewById(R.id.send_code_button);
        // The listeners receive this activity; because the request methods below are private,
        // those listeners can reach them only through the call accessors above.
        sendCodeButton.setOnClickListener(new RetrievePasswordSendCodeListener(this));

        // 设定确定Button的点击事件
        confirmButton.setOnClickListener(new RetrievePasswordSubmitListener(this));
    }

    private void requestLoginCode() {
        // The phone number is checked before anything is sent; an invalid number shows a toast and
        // sends no request.
        phoneNumber = phoneEditText.getText().toString().trim();
        if (isPhoneValid(phoneNumber)) {
            // The other fields are copied into members here too, though only the phone number goes
            // into this request.
            verificationCode = codeEditText.getText().toString().trim();
            newPassword = newPasswordEditText.getText().toString().trim();
            confirmPassword = confirmPasswordEditText.getText().toString().trim();

            RequestParams rp = new RequestParams();
            rp.put("phone_number", phoneNumber);
            // The type distinguishes this request from the pay-password code request, which sends
            // "pay_password".
            rp.put("type", "login_password");

            Log.d("RetrievePasswordActivity", rp.toString());

            NetworkHelper.getVerificationCode(rp, new LoginCodeCallback(this, mContext));
        }
    }

    private void requestPayCode() {
        phoneNumber = phoneEditText.getText().toString().trim();
        verificationCode = codeEditText.getText().toString().trim();
        newPassword = newPasswordEditText.getText().toString().trim();
        confirmPassword = confirmPasswordEditText.getText().toString().trim();
        // No phone number is read into the request or checked for the pay code; the request
        // carries only the type.
        RequestParams rp = new RequestParams();
        rp.put("type", "pay_password");
        Log.d("RetrievePasswordActivity", rp.toString());
        NetworkHelper.getVCodeForPayPassword(rp, new PayCodeCallback(this, mContext));
    }

    private void resetLoginPassword() {
        phoneNumber = phoneEditText.getText().toString().trim();
        verificationCode = codeEditText.getText().toString().trim();
        newPassword = newPasswordEditText.getText().toString().trim();
        confirmPassword = confirmPasswordEditText.getText().toString().trim();

        // Short-circuit order: a phone toast takes precedence over a code toast, which takes
        // precedence over a password toast, so each tap shows at most one message.
        if (isPhoneValid(phoneNumber) && isCodeValid(verificationCode) && isValidPassword(newPassword, confirmPassword)) {
            JSONObject pData = new JSONObject();
            try {
                pData.put("phone_number", phoneNumber);
                pData.put("verification_code", verificationCode);
                pData.put("updated_password", newPassword);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestParams rp = Utils.generateRequestParams(pData);

            NetworkHelper.resetPassword(rp, new ResetLoginPasswordCallback(this, mContext));
        }
    }

    /**
     * Checks run in the order empty, under 6, over 20, mismatch, and only the first failure is
     * shown; lengths 6 to 20 inclusive pass. Callers trim first, so "  abc  " counts as 3 and
     * fails at "under 6", while "abcdef" confirmed as "abcdeg" passes the length checks and fails
     * as mismatched.
     */
    private boolean isValidPassword(String password, String cfPassword) {
        boolean isValid = false;
        if (password.equals("")) {
            ToastUtil.show(mContext, "请输入密码");
        } else if (password.length() < 6) {
            ToastUtil.show(mContext, "密码至少6位");
        } else if (password.length() > 20) {
            ToastUtil.show(mContext, "密码不能大于20位");
        } else if (!password.equals(cfPassword)) {
            ToastUtil.show(mContext, "密码不一致");
        } else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * Only emptiness is checked; any non-empty trimmed code of any length passes.
     */
    private boolean isCodeValid(String code) {
        boolean isValid = true;
        if (code.equals("")) {
            ToastUtil.show(mContext, "请输入验证码");
            isValid = false;
        }
        return isValid;
    }

    private void resetPayPassword() {
        verificationCode = codeEditText.getText().toString().trim();
        newPassword = newPasswordEditText.getText().toString().trim();
        confirmPassword = confirmPasswordEditText.getText().toString().trim();

        // No phone check here, matching the hidden phone panel in the pay modes; the body
        // identifies the password by type instead of by number.
        if (isCodeValid(verificationCode) && isValidPassword(newPassword, confirmPassword)) {
            JSONObject pData = new JSONObject();
            try {
                pData.put("type", "pay_password");
                pData.put("verification_code", verificationCode);
                pData.put("updated_password", newPassword);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestParams rp = Utils.generateRequestParams(pData);
            NetworkHelper.resetPayPassword(rp, new RetrievePasswordResponseHandler(this, mContext));
        }
    }

    /**
     * The format rules live in Utils.isPhoneNumber; this wrapper adds the toast so every caller
     * reports a bad number the same way.
     */
    private boolean isPhoneValid(String phoneNumber) {
        boolean isValid = true;
        if (!Utils.isPhoneNumber(phoneNumber)) {
            ToastUtil.show(mContext, R.string.msg_phone_number_error);
            isValid = false;
        }

        return isValid;
    }

    // 开始60秒倒计时
    private void startCountdown() {
        // Set before the message is sent, so the counter already holds 60 when the handler
        // receives message 0.
        countdown = 60;
        handler.sendEmptyMessage(0);
    }

}
