/*
 * Runs the withdrawal request screen. onCreate reads the balance, phone, payout account, provider
 * and limits from the intent extras, finds the views, fills them, loads a hint page into a web
 * view and wires three buttons to separate listener objects. Those listeners, the countdown
 * handler and the response handlers are built with this activity and reach its private fields and
 * methods only through the static get, set and invoke methods. progressDialog is assigned only
 * through setProgressDialog, and showErrorDialog and showSuccessView both dismiss it, so it must
 * be set before either runs.
 */
package com.welrelin.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.dialog.SingleButtonHintDialog;
import com.welrelin.network.NetworkHelper;
import com.loopj.android.http.RequestParams;

import unnamed.ApplyDrawMoneyBackClickListener;
import unnamed.ApplyDrawMoneyCloseClickListener;
import unnamed.ApplyDrawMoneyCountdownHandler;
import unnamed.ApplyDrawMoneyDialogWebViewClient;
import unnamed.ApplyDrawMoneyHintWebViewClient;
import unnamed.ApplyDrawMoneyProgressClickListener;
import unnamed.ApplyDrawMoneyResponseHandler;
import unnamed.ApplyDrawMoneyGetCodeClickListener;
import unnamed.ApplyDrawMoneyVCodeResponseHandler;

public class ApplyDrawMoneyActivity extends BaseActivity {
    /**
     * Kept as text and appended as-is to the amount field's hint; a missing extra leaves it null,
     * which appends the text "null".
     */
    private String balance;
    private String phone;
    private String serviceAccount;
    private String providerCode;
    private String providerText;
    private String bankName;
    private ProgressDialog progressDialog;
    private SingleButtonHintDialog hintDialog;
    /**
     * Read with Bundle.getInt, so a missing key gives 0. This and minAccount are used here only
     * through their static getters.
     */
    private int minWithdraw;
    private int minAccount;

    private View viewMask;
    private View layoutForm;
    private View layoutNotice;
    private View layoutSuccess;
    private EditText etAmount;
    private EditText etVerifyCode;
    private Button btnGetCode;
    private Button btnDone;
    private Button btnSubmit;

    private TextView tvPhoneHint;
    private TextView tvAccountInfo;
    private TextView tvInfo;
    private TextView tvFirst;
    private TextView tvSecond;
    private TextView tvThird;
    private TextView tvFourth;

    private WebView webHint;
    private WebView webDialog;

    /**
     * Created when the activity is constructed, so it exists before onCreate. startCountdown sends
     * it an empty message with what = 0.
     */
    public Handler handler = new ApplyDrawMoneyCountdownHandler(this);

    /**
     * Remaining seconds: startCountdown sets it to 120, and it changes only through
     * decrementCountdown.
     */
    private int countdown;

    /**
     * Looked up in findViews but never inflated here; other classes get it through getStubHint.
     */
    private ViewStub stubHint;

    // 供回调类访问本页私有成员
    public static ProgressDialog setProgressDialog(ApplyDrawMoneyActivity activity, ProgressDialog dialog) {
        // Returns the same dialog so a caller can assign and use it in one expression.
        activity.progressDialog = dialog;
        return dialog;
    }

    public static void invokeRequestVCode(ApplyDrawMoneyActivity activity) {
        activity.requestVCode();
    }

    public static void invokeShowErrorDialog(ApplyDrawMoneyActivity activity, String message) {
        activity.showErrorDialog(message);
    }

    public static void invokeShowDrawInfo(ApplyDrawMoneyActivity activity, String amount, String fee, String real, String account) {
        activity.showDrawInfo(amount, fee, real, account);
    }

    public static ProgressDialog getProgressDialog(ApplyDrawMoneyActivity activity) {
        return activity.progressDialog;
    }

    public static void invokeSubmitDrawMoney(ApplyDrawMoneyActivity activity) {
        activity.submitDrawMoney();
    }

    public static ViewStub getStubHint(ApplyDrawMoneyActivity activity) {
        return activity.stubHint;
    }

    public static String getProvider(ApplyDrawMoneyActivity activity) {
        return activity.providerCode;
    }

    public static String getServiceAccount(ApplyDrawMoneyActivity activity) {
        return activity.serviceAccount;
    }

    public static View getViewMask(ApplyDrawMoneyActivity activity) {
        return activity.viewMask;
    }

    public static String getBankName(ApplyDrawMoneyActivity activity) {
        return activity.bankName;
    }

    public static TextView getTvInfo(ApplyDrawMoneyActivity activity) {
        return activity.tvInfo;
    }

    public static String getProviderText(ApplyDrawMoneyActivity activity) {
        return activity.providerText;
    }

    public static EditText getEtAmount(ApplyDrawMoneyActivity activity) {
        return activity.etAmount;
    }

    public static void invokeShowSuccessView(ApplyDrawMoneyActivity activity) {
        activity.showSuccessView();
    }

    public static int getMinAccount(ApplyDrawMoneyActivity activity) {
        return activity.minAccount;
    }

    public static int getMinWithdraw(ApplyDrawMoneyActivity activity) {
        return activity.minWithdraw;
    }

    public static void accessStartCountdown(ApplyDrawMoneyActivity activity) {
        activity.startCountdown();
    }

    public static int getCountdown(ApplyDrawMoneyActivity activity) {
        return activity.countdown;
    }

    public static Button getBtnGetCode(ApplyDrawMoneyActivity activity) {
        return activity.btnGetCode;
    }

    // 返回递减前的剩余秒数
    public static int decrementCountdown(ApplyDrawMoneyActivity activity) {
        // From 1 it returns 1 and leaves 0; from 0 it returns 0 and leaves -1, because nothing
        // here stops at zero.
        return activity.countdown--;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_draw_money);
        setTitleAndBack("账户提现申请");

        loadExtras();
        findViews();
        setupViews();

        btnGetCode.setOnClickListener(new ApplyDrawMoneyGetCodeClickListener(this));
        btnSubmit.setOnClickListener(new ApplyDrawMoneyCloseClickListener(this));
        btnDone.setOnClickListener(new ApplyDrawMoneyProgressClickListener(this));
    }

    // 取出上一页传过来的数据
    private void loadExtras() {
        // getExtras returns null when the intent has no extras, which would fail on the next line,
        // so the screen must always be started with a bundle. A missing string key gives null
        // here.
        Bundle bundle = getIntent().getExtras();
        balance = bundle.getString("Balance");
        phone = bundle.getString("Phone");
        serviceAccount = bundle.getString("finance_service_account");
        providerCode = bundle.getString("finance_provider");
        providerText = bundle.getString("finance_provider_text");
        bankName = bundle.getString("finance_bank_name");
        minWithdraw = bundle.getInt("min_withdraw_yuan");
        minAccount = bundle.getInt("min_account_yuan_for_withdraw");
    }

    private void showSuccessView() {
        layoutForm.setVisibility(View.GONE);
        layoutNotice.setVisibility(View.GONE);
        // progressDialog must already have been set through setProgressDialog before this runs.
        progressDialog.dismiss();
        layoutSuccess.setVisibility(View.VISIBLE);
    }

    private void findViews() {
        // The dialog_ views are looked up in the activity's own content view, so the withdrawal
        // summary is part of this layout and not a separate window.
        stubHint = (ViewStub) findViewById(R.id.stub_hint);
        layoutForm = findViewById(R.id.layout_form);
        layoutNotice= findViewById(R.id.layout_notice);
        tvPhoneHint = (TextView) findViewById(R.id.tv_phone_hint);
        tvAccountInfo = (TextView) findViewById(R.id.tv_bank_info);
        etAmount = (EditText) findViewById(R.id.et_draw_amount);
        etVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        btnDone = (Button) findViewById(R.id.btn_done);
        webHint = (WebView) findViewById(R.id.web_hint);
        layoutSuccess = findViewById(R.id.layout_success);

        tvFirst = (TextView) findViewById(R.id.dialog_tv_1);
        tvSecond = (TextView) findViewById(R.id.dialog_tv_2);
        tvThird = (TextView) findViewById(R.id.dialog_tv_3);
        tvFourth = (TextView) findViewById(R.id.dialog_tv_4);
        webDialog = (WebView) findViewById(R.id.dialog_web_hint);
        btnSubmit = (Button) findViewById(R.id.dialog_btn_submit);

        viewMask = findViewById(R.id.view_mask);
        tvInfo = (TextView) findViewById(R.id.tv_dialog_info);
    }

    private void setupViews() {
        // 设置手机提示
        tvPhoneHint.setText(tvPhoneHint.getText().toString() +
                phone.substring(0, 3) + "*****" + phone.substring(phone.length() - 3));
        // 设置金额输入提示
        etAmount.setHint(etAmount.getHint().toString() + balance);
        // 设置提现账户信息
        tvAccountInfo.setText(providerText + " " + serviceAccount);

        // 加载提现提示文字
        webHint.loadUrl(Constants.APPLY_DRAW_MONEY_HINT_URL);
        webHint.setWebViewClient(new ApplyDrawMoneyHintWebViewClient(this));
    }

    // 填充dialog,显示提现信息
    private void showDrawInfo(String amount, String fee, String real, String account) {
        // Hides the keyboard and fills the four summary fields in the order amount, fee, real
        // amount and account. It changes no visibility itself.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive only reports that the input method is attached; hiding leaves a hidden keyboard
        // hidden.
        if(inputMethodManager.isActive()){
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

        tvFirst.setText(amount);
        tvSecond.setText(fee);
        tvThird.setText(real);
        tvFourth.setText(account);

        // Loads the same hint URL as webHint, with a separate client for this web view.
        webDialog.loadUrl(Constants.APPLY_DRAW_MONEY_HINT_URL);
        webDialog.setWebViewClient(new ApplyDrawMoneyDialogWebViewClient(this));

    }

    // 申请提现
    private void submitDrawMoney() {
        // Both inputs are trimmed, so whitespace alone counts as empty. Amount is checked first,
        // so with both fields empty only the amount message appears. Neither the balance nor
        // minWithdraw is checked here.
        String code = etVerifyCode.getText().toString().trim();
        String amount = etAmount.getText().toString().trim();

        if(amount.equals("")) {
            showErrorDialog("请输入您要申请提现的金额。");
            return;
        } else if (code.equals("")) {
            showErrorDialog("请输入短信验证码，点击“立即获取”后我们会以短信形式发送到您的绮园注册手机号上。");
            return;
        } else {
            // The query string is built by plain concatenation without URL encoding, so the code,
            // amount and account go into the URL exactly as typed.
            String url = "/finance/withdraw" + "?verification_code=" + code +
                    "&draw_amount_yuan=" + amount + "&finance_service_account=" + serviceAccount +
                    "&finance_service_provider=" + providerCode;

            // This and mContext are the same object once BaseActivity.onCreate has run. No loading
            // dialog is shown here before the request.
            NetworkHelper.getApplyDrawMoney(url,
                    new ApplyDrawMoneyResponseHandler(this, mContext));
        }
    }

    // 获取验证码
    private void requestVCode() {
        // Sends type=withdraw plus a fixed pi value. The whole parameter set is written to the
        // debug log before the request goes out.
        RequestParams params = new RequestParams();
        params.put("type", "withdraw");
        params.put("pi", "31415926");

        Log.d("ApplyDrawMoneyActivity", params.toString());

        NetworkHelper.getVCodeForPayPassword(params, new ApplyDrawMoneyVCodeResponseHandler(this, mContext));
    }

    private void startCountdown() {
        // Resets the counter before messaging the handler, so a new request restarts from 120 even
        // while an earlier countdown is still running. sendEmptyMessage queues the message with no
        // delay.
        countdown = 120;
        handler.sendEmptyMessage(0);
    }

    /**
     * Takes the same steps as BaseActivity.setLeftArrow but attaches this screen's own back
     * listener, and it also sets the title text.
     */
    private void setTitleAndBack(String title) {
        ((TextView)findViewById(R.id.top_tv_title)).setText(title);

        View backView = findViewById(R.id.top_iv_2);
        backView.setVisibility(View.VISIBLE);

        backView.setOnClickListener(new ApplyDrawMoneyBackClickListener(this));
    }

    private void showErrorDialog(String message) {
        // Each call builds a new dialog and overwrites the field, and the previous dialog is not
        // dismissed here.
        hintDialog = new SingleButtonHintDialog(mContext);
        hintDialog.setContentText(message);
        hintDialog.setSeparativeSignVisible();
        hintDialog.show();
        // Every error path dismisses progressDialog, so it has to be set before any error can be
        // shown.
        progressDialog.dismiss();
    }
}
