/*
 * Opens the cancel confirmation for the detail screen's order, passing its id as read at click
 * time and the list position fixed at construction.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.OrderDetailActivity;

public class OrderActionClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final int position;

    public OrderActionClickListener(OrderDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        OrderDetailActivity.showCancelConfirm(activity, OrderDetailActivity.getOrder(activity).mOrderID, position);
    }
}
