/*
 * Handles the account reply fetched before a bid is confirmed. It parses the body into an account
 * bean stored on the activity. It then gathers the selected competitor's shop name and bid price
 * together with the account balance and score, and opens the price dialog with them. Error
 * responses and malformed JSON return without a dialog.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welrelin.activity.CompeteListActivity;
import com.welrelin.model.Account;
import com.welrelin.model.GsonBean;
import com.welrelin.network.BaseTextRequestHandler;

import java.lang.reflect.Type;

import org.apache.http.Header;

public class CompeteListAccountResponseHandler extends BaseTextRequestHandler {
    final CompeteListActivity activity;

    public CompeteListAccountResponseHandler(CompeteListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);
        if (checkIsErrorResponse(content)) {
            // 错误
            return;
        }
        Type type = new CompeteListAccountTypeToken(this).getType();
        try {
            // The stored account is read back below, and also by the deal handler when it builds
            // the recharge intent.
            CompeteListActivity.setAccount(activity, (GsonBean<Account>) new Gson().fromJson(content,
                    type));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return;
        }

        String shop_name = CompeteListActivity.getCompetitors(activity).get(CompeteListActivity.invokeGetSelectedIndex(activity)).shop_name;
        // Price and balance are formatted to two decimals using the default locale. The raw float
        // price is passed alongside the formatted one.
        String price = String.format("%.2f", CompeteListActivity.getCompetitors(activity).get(CompeteListActivity.invokeGetSelectedIndex(activity)).bid_price_yuan);
        String balance = String.format("%.2f", CompeteListActivity.getAccount(activity).ret_value.account_info.balance_yuan);
        int score = CompeteListActivity.getAccount(activity).ret_value.account_info.score;
        float price_checked = CompeteListActivity.getCompetitors(activity).get(CompeteListActivity.invokeGetSelectedIndex(activity)).bid_price_yuan;
        CompeteListActivity.invokeShowPriceDialog(
                activity,
                shop_name,
                price,
                balance,
                score,
                price_checked
        );
    }
}
