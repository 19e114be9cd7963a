/*
 * Handles the server reply to a withdrawal submission. On error_code "0" it formats the expected
 * arrival time, the account label and the amount, then shows the success view. Other known codes
 * get specific error dialogs, and an unknown code gets a generic message with the code appended.
 * An unreadable body and a missing or mistyped field each end in their own error dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.welrelin.R;
import com.welrelin.activity.ApplyDrawMoneyActivity;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyDrawMoneyResponseHandler extends BaseTextRequestHandler {
    final ApplyDrawMoneyActivity activity;

    public ApplyDrawMoneyResponseHandler(ApplyDrawMoneyActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);
        LogUtil.d("Apply", content);

        JSONObject returnValue = null;
        try {
            returnValue = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            ApplyDrawMoneyActivity.invokeShowErrorDialog(activity, "服务器数据错误");
            return;
        }
        try {
            // getString throws JSONException when error_code is absent, and the outer catch turns
            // that into the parse-error dialog.
            String errorCode = returnValue.getString("error_code");
            if (errorCode.equals("0")) {
                // ret_value is read as any value and reparsed from its string form, so it may
                // arrive either as a nested object or as a JSON-encoded string.
                JSONObject ret_value = new JSONObject(returnValue.get(
                        "ret_value").toString());
                String time = ret_value.getString("time_of_deposit");
                // Expects a time shaped like YYYY-MM-DD hh:mm:ss. Characters 0–3, 5–6, 8–9 and
                // 11–18 become the year, month, day and clock time, so the value needs at least 19
                // characters. A shorter value throws StringIndexOutOfBoundsException, which the
                // JSONException catch does not handle.
                String receiveDate = "预计" + time.substring(0, 4) + "年"
                        + time.substring(5, 7) + "月" + time.substring(8, 10)
                        + "日" + time.substring(11, 19) + "前到账";
                String depositName;
                if (ApplyDrawMoneyActivity.getProvider(activity).equals("alipay")
                        ) {
                    depositName = ApplyDrawMoneyActivity.getServiceAccount(activity);
                } else {
                    // Non-alipay accounts show only their last three characters after the prefix;
                    // for example "abcdef" shows as the prefix plus "def". This branch also
                    // reveals the mask view and puts the bank name in the info text.
                    depositName = "尾号"
                            + ApplyDrawMoneyActivity
                            .getServiceAccount(activity)
                            .substring(
                                    ApplyDrawMoneyActivity.getServiceAccount(activity)
                                            .length() - 3);
                    ApplyDrawMoneyActivity.getViewMask(activity).setVisibility(
                            View.VISIBLE);
                    ApplyDrawMoneyActivity.getTvInfo(activity).setText(ApplyDrawMoneyActivity.getBankName(activity));
                }
                // The amount shown is the trimmed text of the amount field with a yuan sign, taken
                // from the form rather than from the reply.
                ApplyDrawMoneyActivity.invokeShowDrawInfo(
                        activity,
                        receiveDate,
                        ApplyDrawMoneyActivity.getProviderText(activity),
                        depositName,
                        "￥"
                                + ApplyDrawMoneyActivity.getEtAmount(activity).getText().toString()
                                .trim()
                );
                ApplyDrawMoneyActivity.invokeShowSuccessView(activity);
            } else if (errorCode.equals("3010")) {
                ApplyDrawMoneyActivity.invokeShowErrorDialog(activity, "验证码不正确，请重试！");
            } else if (errorCode.equals("5062")) {
                ApplyDrawMoneyActivity.invokeShowErrorDialog(activity, "不合理的提现金额，请输入您要正确提现的金额。");
            } else if (errorCode.equals("5063")) {
                ApplyDrawMoneyActivity.invokeShowErrorDialog(activity, "提现金额不得大于当前账户余额。");
            } else if (errorCode.equals("5064")) {
                ApplyDrawMoneyActivity.invokeShowErrorDialog(activity, "对不起，平台最低提现余额为" + ApplyDrawMoneyActivity.getMinAccount(activity) + "元，您的余额不足");
            } else if (errorCode.equals("5065")) {
                ApplyDrawMoneyActivity.invokeShowErrorDialog(activity, "每笔最低提现金额" + ApplyDrawMoneyActivity.getMinWithdraw(activity) + "元。");
            }else if (errorCode.equals("5066")) {
                    ApplyDrawMoneyActivity.invokeShowErrorDialog(activity, activity.mContext.getString(R.string.err_min_10_yuan));
            } else {
                ApplyDrawMoneyActivity.invokeShowErrorDialog(activity,
                        "服务器连接超时，请稍后再试 #" + errorCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ApplyDrawMoneyActivity.invokeShowErrorDialog(activity, "解析数据错误");
        }
    }
}
