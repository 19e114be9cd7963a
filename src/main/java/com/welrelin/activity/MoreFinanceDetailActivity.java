/*
 * Edits one finance field of the seller account, chosen by matching the intent's flags value
 * against a Constants.Finance code. onCreate fills the shared editor with AccountInfo's current
 * value for that field, sets the title and hint text, and binds the submit button to
 * FinanceFieldClickListener with the same code. UpdateAccountInfo shows a progress dialog and
 * sends a key_value_list request built by buildRequestParams. FinanceUpdateHandler receives the
 * field, the new value and the dialog, and the static showResultToast bridge exposes the result
 * toast.
 */
package com.welrelin.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.model.AccountInfo;
import com.welrelin.network.NetworkHelper;
import com.welrelin.util.ToastUtil;
import com.welrelin.util.Utils;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FinanceBackListener;
import unnamed.FinanceFieldClickListener;
import unnamed.FinanceUpdateHandler;

public class MoreFinanceDetailActivity extends BaseActivity {

    /**
     * Static bridge exposing the private showResultToast to other classes holding this activity.
     */
    public static void showResultToast(MoreFinanceDetailActivity activity, boolean isSucceed) {
        activity.showResultToast(isSucceed);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_finance_detail_layout);

        // The intent flags carry the field code. An unmatched code sets up no editor text or
        // title, but the submit listener is still bound with that code.
        int flag = getIntent().getFlags();

        switch (flag) {
        case Constants.Finance.ALIPAY_NAME:
            setupAlipayNameEditor();
            break;
        case Constants.Finance.ALIPAY:
            setupAlipayIdEditor();
            break;
        case Constants.Finance.BANK:
            setupBankEditor();
            break;
        case Constants.Finance.NAME:
            setupAccountOwnerEditor();
            break;
        case Constants.Finance.ACCOUNT_ID:
            setupBankAccountEditor();
            break;
        default:
            break;
        }

        Button button = (Button) findViewById(R.id.submit);
        // The listener gets the same field code that chose the editor above.
        button.setOnClickListener(new FinanceFieldClickListener(this, flag));
    }

    /*************************************
	 * Func: 修改一个卖家财务字段
	 */
    public void UpdateAccountInfo(int fieldID, String newContent) {
        // 进度提示框
        ProgressDialog mDialog = new ProgressDialog(this);
        // The dialog is not kept in a field; only FinanceUpdateHandler receives a reference to it.
        mDialog.setMessage("正在向服务器发送请求中...");
        mDialog.setIndeterminate(true);
        mDialog.setCancelable(true);
        mDialog.show();

        // 请求发送、等待结果
        NetworkHelper.update(buildRequestParams(fieldID, newContent), new FinanceUpdateHandler(this, this, fieldID,
                newContent, mDialog));
    }

    /*************************************
	 * Func: 构造Request
	 */
    private RequestParams buildRequestParams(int fieldID, String newContent) {
        JSONObject param = new JSONObject();

        JSONArray entryList = new JSONArray();
        JSONObject entry = new JSONObject();

        try {
            // 未知字段时不写入key
            String keyString = null;
            // Each code maps to one server key. For example, ACCOUNT_ID yields
            // {"key_value_list":[{"key":"bank_account_id","value":newContent}]}.
            if (fieldID == Constants.Finance.BANK) {
                keyString = "bank_account_service_provider";
            } else if (fieldID == Constants.Finance.NAME) {
                keyString = "bank_account_owner_name";
            } else if (fieldID == Constants.Finance.ALIPAY) {
                keyString = "alipay_account_id";
            } else if (fieldID == Constants.Finance.ACCOUNT_ID) {
                keyString = "bank_account_id";
            } else if (fieldID == Constants.Finance.ALIPAY_NAME) {
                keyString = "alipay_account_owner_name";
            }
            entry.put("key", keyString);
            entry.put("value", newContent);

            entryList.put(entry);
            param.put("key_value_list", entryList);
        } catch (JSONException e) {
            // After an exception the params are still built from whatever param holds at that
            // point.
            e.printStackTrace();
        }

        return Utils.generateRequestParams(param);
    }

    /*************************************
	 * Func: 设置支付宝账号编辑框
	 */
    private void setupAlipayIdEditor() {
        setupTitleBar("修改支付宝账号");

        EditText editText = (EditText) findViewById(R.id.item_edit_text_box);
        editText.setText(AccountInfo.getInstance().mFinance.mAlipayID);

        TextView textView = (TextView) findViewById(R.id.hint_text_view);
        textView.setText("请如实填写您的支付宝账号");
    }

    /*************************************
	 * Func: 设置支付宝姓名编辑框
	 */
    private void setupAlipayNameEditor() {
        setupTitleBar("修改支付宝姓名");

        EditText editText = (EditText) findViewById(R.id.item_edit_text_box);
        editText.setText(AccountInfo.getInstance().mFinance.mAlipayName);

        TextView textView = (TextView) findViewById(R.id.hint_text_view);
        textView.setText("请如实填写您的支付宝姓名");
    }

    /*************************************
	 * Func: 银行账号
	 */
    private void setupBankAccountEditor() {
        setupTitleBar("修改银行卡号");

        EditText editText = (EditText) findViewById(R.id.item_edit_text_box);
        // This is the only editor that switches input to digits; the others keep the layout's
        // input type.
        editText.setText(AccountInfo.getInstance().mFinance.mAccountID);

        // 输入为数字！
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);

        TextView textView = (TextView) findViewById(R.id.hint_text_view);
        textView.setText("请如实填写您的银行卡号");
    }

    /*************************************
	 * Func: 开户人姓名
	 */
    private void setupAccountOwnerEditor() {
        setupTitleBar("修改开户人姓名");

        EditText editText = (EditText) findViewById(R.id.item_edit_text_box);
        editText.setText(AccountInfo.getInstance().mFinance.mName);

        TextView textView = (TextView) findViewById(R.id.hint_text_view);
        textView.setText("请如实填写开户人姓名");
    }

    /*************************************
	 * Func: 设置顶端标题
	 */
    private void setupTitleBar(String titleText) {
        // 标题
        TextView titleTextView = (TextView) findViewById(R.id.title_text);
        titleTextView.setText(titleText);

        // 返回
        View backView = findViewById(R.id.back_layout);
        backView.setVisibility(View.VISIBLE);
        // Every editor variant shares this back handler, bound to this activity.
        backView.setOnClickListener(new FinanceBackListener(this));
    }

    /*************************************
	 * Func: 设置银行编辑框
	 */
    private void setupBankEditor() {
        setupTitleBar("修改开户银行");

        EditText editText = (EditText) findViewById(R.id.item_edit_text_box);
        editText.setText(AccountInfo.getInstance().mFinance.mBank);

        TextView textView = (TextView) findViewById(R.id.hint_text_view);
        textView.setText("请填写开户银行全称（包括支行名称）");
    }

    /*************************************
	 * Func: 显示提示结果
	 */
    private void showResultToast(boolean isSucceed) {
        if (isSucceed) {
            // mContext comes from BaseActivity; the failure branch uses the more_delivery_set_fail
            // string resource.
            ToastUtil.show(mContext, R.string.more_finance_set_success);
        } else {
            ToastUtil.show(mContext, R.string.more_delivery_set_fail);
        }

    }
}
