/*
 * Closes the shop list screen when the back control is clicked, with no result set and no other
 * work.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.MoreShopListActivity;

public class MoreShopBackClickListener implements View.OnClickListener {
    final MoreShopListActivity activity;

    public MoreShopBackClickListener(MoreShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
