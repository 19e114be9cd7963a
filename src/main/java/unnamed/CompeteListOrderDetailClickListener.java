/*
 * Opens the order detail screen for the activity's current order. It passes the order object and
 * the processing list type as extras, and starts the screen through baseStartActivity rather than
 * startActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welrelin.Constants;
import com.welrelin.activity.CompeteListActivity;
import com.welrelin.activity.OrderDetailActivity;

public class CompeteListOrderDetailClickListener implements View.OnClickListener {
    final CompeteListActivity activity;

    public CompeteListOrderDetailClickListener(CompeteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.putExtra("orderForGson", CompeteListActivity.getOrder(activity));
        i.putExtra("listType", Constants.ListType.PROCESSING);
        i.setClass(activity.mContext, OrderDetailActivity.class);
        activity.baseStartActivity(i);
    }
}
