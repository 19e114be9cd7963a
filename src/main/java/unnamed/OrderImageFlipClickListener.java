/*
 * Opens an image flip dialog over the order's mMadeUpImageList starting at the index given at
 * construction, using the Order passed in rather than the activity's current order.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.OrderDetailActivity;
import com.welrelin.dialog.ImageFlipDialog;
import com.welrelin.model.Order;

public class OrderImageFlipClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final Order order;
    final int position;

    public OrderImageFlipClickListener(OrderDetailActivity act, Order orderValue, int index) {
        activity = act;
        order = orderValue;
        position = index;
    }

    @Override
    public void onClick(View v) {
        new ImageFlipDialog(activity, order.mMadeUpImageList, position).show();
    }
}
