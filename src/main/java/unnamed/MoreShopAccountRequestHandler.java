/*
 * Handles the account information response for the shop list screen: a non-error response is
 * parsed into an AccountInfo stored on the activity, and message 101 is posted to the activity's
 * update handler, which rebuilds the list from it. When the request finishes, the loading stub is
 * hidden and the content layout shown.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.welrelin.activity.MoreShopListActivity;
import com.welrelin.model.AccountInfo;
import com.welrelin.network.BaseTextRequestHandler;

import org.apache.http.Header;

public class MoreShopAccountRequestHandler extends BaseTextRequestHandler {
    final MoreShopListActivity activity;

    public MoreShopAccountRequestHandler(MoreShopListActivity act, Context context) {
        super(context);
        activity = act;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        super.onSuccess(statusCode, headers, response);
        if (checkIsErrorResponse(response)) {
            //error, do nothing
        }
        else {
            // The info is stored before the 101 message goes out, because the update handler reads
            // it back through getAccountInfo.
            MoreShopListActivity.setAccountInfo(activity, AccountInfo.createFromJson(response));
            MoreShopListActivity.getUpdateHandler(activity).sendEmptyMessage(101);
        }
    }
    @Override
    public void onFinish() {
        super.onFinish();
        MoreShopListActivity.getLoadingStub(activity).setVisibility(View.GONE);
        MoreShopListActivity.getContentLayout(activity).setVisibility(View.VISIBLE);
    }
}
