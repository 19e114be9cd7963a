/*
 * Closes the order detail screen on click; any result already set by the bid handlers is what the
 * calling screen receives.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.OrderDetailActivity;

public class OrderBackClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    public OrderBackClickListener(OrderDetailActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
