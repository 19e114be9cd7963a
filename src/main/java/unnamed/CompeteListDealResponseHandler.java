/*
 * Handles the reply to a deal request for the price it was built with, and the status from
 * checkResponse selects the outcome. Status 0 shows a toast, sets result 1 and finishes. Status
 * 5042 reloads the processing order by the activity's order id. Status 5050 opens the recharge
 * screen with the current balance and the deal price. The dialog is dismissed in each of these
 * cases except when the 5050 body fails to parse, and other statuses do nothing here.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welrelin.R;
import com.welrelin.activity.CompeteListActivity;
import com.welrelin.activity.RechargeActivity;
import com.welrelin.model.GsonBean;
import com.welrelin.model.OutOfBalanceError;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.SharedPreferencesUtil;
import com.welrelin.util.ToastUtil;

import java.lang.reflect.Type;

import org.apache.http.Header;

public class CompeteListDealResponseHandler extends BaseTextRequestHandler {
    final CompeteListActivity activity;
    final String price;

    public CompeteListDealResponseHandler(CompeteListActivity activity, Context context, String price) {
        super(context);
        this.activity = activity;
        this.price = price;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);
        Log.e("CompeteListActivity", "responseBody=" + content);
        // The "result" preference is reset on every reply, before the status is checked.
        SharedPreferencesUtil.setString("result", "");

        int status = checkResponse(content);
        switch (status) {
            case 0:
                ToastUtil.show(activity.mContext,
                        "已成交");
                Log.d("FIX", "CompeteListActivity.onFinish()");
                CompeteListActivity.getDialog(activity).dismiss();
                // Result code 1 tells the activity that started this screen that the deal went
                // through.
                activity.setResult(1);
                activity.finish();
                break;
            case 5042:
                CompeteListActivity.getDialog(activity).dismiss();
                CompeteListActivity.invokeLoadProcessingOrder(activity, String.valueOf(CompeteListActivity.getOrderId(activity)));
                break;
            case 5050:
                Type type = new CompeteListOutOfBalanceTypeToken(this).getType();
                GsonBean<OutOfBalanceError> outOfBalanceErrorGsonBean = null;
                try {
                    // A body that fails to parse shows a parse-error toast and breaks out before
                    // the recharge screen opens or the dialog is dismissed.
                    outOfBalanceErrorGsonBean = new Gson().fromJson(content, type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtil.show(activity.mContext, R.string.err_parse_data);
                    break;
                }
                Intent intent = new Intent();
                // The balance comes from the account bean set by the account handler. dealPrice is
                // the price string parsed to Float, so "12.50" gives 12.5f, and a non-numeric
                // string throws NumberFormatException.
                intent.putExtra("balance", CompeteListActivity.getAccount(activity).ret_value.account_info.balance_yuan);
                Log.e("CompeteListActivity", "balance_yuan=" + CompeteListActivity.getAccount(activity).ret_value.account_info.balance_yuan);
                intent.putExtra("dealPrice", Float.valueOf(price));
                intent.setClass(activity.mContext, RechargeActivity.class);
                activity.startActivity(intent);
                ToastUtil.show(activity.mContext, "余额不足请充值");

                CompeteListActivity.getDialog(activity).dismiss();
                break;
            default:
                break;
        }

    }
}
