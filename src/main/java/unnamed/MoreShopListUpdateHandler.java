/*
 * Rebuilds the shop list when message 101 arrives, building the items from the activity's account
 * info and restoring a saved scroll position once.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welrelin.activity.MoreShopListActivity;
import com.welrelin.adapter.MoreShopListAdapter;

import java.util.List;

public class MoreShopListUpdateHandler extends Handler {
    final MoreShopListActivity activity;

    public MoreShopListUpdateHandler(MoreShopListActivity activity) {
        // The no-argument Handler constructor binds to the Looper of the calling thread, so this
        // must be created on a thread that has one.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        List items = null;
        switch (msg.what) {
            case 101:
                // Each 101 message replaces the whole adapter rather than updating the old one;
                // any other what value is ignored.
                items = MoreShopListActivity.getMoreItems(activity, MoreShopListActivity.getAccountInfo(activity));
                activity.setListAdapter(new MoreShopListAdapter(activity, 0, items));
                // -1 means no saved position; otherwise the list scrolls to it once after the new
                // adapter is set.
                if(MoreShopListActivity.selectedPosition!=-1)
                {
                    activity.setSelection(MoreShopListActivity.selectedPosition);
                    MoreShopListActivity.selectedPosition = -1;
                }
                break;
            default:
                break;
        }
    }
}
