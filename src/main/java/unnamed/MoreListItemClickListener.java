/*
 * Dispatches a tap on the More menu by row position. Some rows start app screens and two open web
 * pages with a title and URL in a bundle. Others run a manual update check, open feedback or start
 * sharing. Positions without a case, 2 among them, do nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.activity.MoreContactUsActivity;
import com.welrelin.activity.MoreIntercalateActivity;
import com.welrelin.activity.MoreShopListActivity;
import com.welrelin.activity.WebViewActivity;
import com.welrelin.adapter.MoreListAdapter;
import com.welrelin.util.SharedPreferencesUtil;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

public class MoreListItemClickListener implements View.OnClickListener {

    final MoreListAdapter adapter;
    final int position;

    public MoreListItemClickListener(MoreListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The bundle stays empty except in the two web-page cases, and each of those fills it
        // before attaching it to its intent.
        Bundle bundle = new Bundle();
        switch (position) {
        case 0:
            Intent shopListIntent = new Intent(MoreListAdapter.peekContext(adapter),
                    MoreShopListActivity.class);
            MoreListAdapter.peekContext(adapter).startActivity(shopListIntent);
            break;
        case 1:
            Intent intent = new Intent(MoreListAdapter.peekContext(adapter), WebViewActivity.class);
            bundle.putString("TitleText", MoreListAdapter
                    .peekContext(adapter).getString(R.string.group_purchase_orders));
            bundle.putString("WebURl", Constants.GROUP_PURCHASE_ORDERS_WEB_URL);
            // The stored cookie is cut after its first '=' and sent as a query string, so
            // "sid=abc123" becomes "?cookie=abc123". With no '=', indexOf returns -1 and the whole
            // cookie is kept.
            String cookie = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.COOKIE);
            bundle.putString("cookie", "?cookie=" + cookie.substring(cookie.indexOf("=") + 1));
            intent.putExtras(bundle);
            MoreListAdapter.peekContext(adapter).startActivity(intent);
            break;
        case 3:
            // Checks for updates on any network, not just Wi-Fi, starts the check with the
            // adapter's context and registers the adapter's update listener.
            UmengUpdateAgent.setUpdateOnlyWifi(false);
            UmengUpdateAgent.update(MoreListAdapter.peekContext(adapter));
            UmengUpdateAgent.setUpdateListener(MoreListAdapter.peekUpdateListener(adapter));
            break;
        case 4:
            Intent intercalateIntent = new Intent(MoreListAdapter.peekContext(adapter),
                    MoreIntercalateActivity.class);
            MoreListAdapter.peekContext(adapter).startActivity(intercalateIntent);
            break;
        case 5:
            Intent disputeIntent = new Intent(MoreListAdapter.peekContext(adapter), WebViewActivity.class);
            bundle.putString("TitleText", MoreListAdapter
                    .peekContext(adapter).getString(R.string.dispute_resolution));
            bundle.putString("WebURl", Constants.TRANSACTION_DISPUTES_WEB_URL);
            disputeIntent.putExtras(bundle);
            MoreListAdapter.peekContext(adapter).startActivity(disputeIntent);
            break;
        case 6:
            // A new feedback agent is created on each tap.
            FeedbackAgent agent = new FeedbackAgent(MoreListAdapter.peekContext(adapter));
            agent.startFeedbackActivity();
            break;
        case 7:
            // Sharing is left entirely to the adapter.
            adapter.startShareActivity();
            break;
        case 8:
            Intent contactUsIntent = new Intent(MoreListAdapter.peekContext(adapter),
                    MoreContactUsActivity.class);
            MoreListAdapter.peekContext(adapter).startActivity(contactUsIntent);
            break;
        }
    }
}
