/*
 * Shows the order's main image in a full image dialog on click, taking the URL from the Order
 * given at construction rather than the activity's current order.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.OrderDetailActivity;
import com.welrelin.dialog.ImageDetailDialog;
import com.welrelin.model.Order;

public class OrderImageDetailClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final Order order;

    public OrderImageDetailClickListener(OrderDetailActivity act, Order orderValue) {
        activity = act;
        order = orderValue;
    }

    @Override
    public void onClick(View arg0) {
        ImageDetailDialog dialog = new ImageDetailDialog(activity.mContext);
        dialog.setImageUrl(order.mImage);
        dialog.show();
    }
}
