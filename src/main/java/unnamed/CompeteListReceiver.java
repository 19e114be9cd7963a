/*
 * Broadcast receiver that reloads the orders whenever an intent it is registered for arrives,
 * ignoring the intent's contents.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrelin.activity.CompeteListActivity;

public class CompeteListReceiver extends BroadcastReceiver {
    final CompeteListActivity activity;

    public CompeteListReceiver(CompeteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CompeteListActivity.invokeQueryOrders(activity);
    }
}
