/*
 * Dials from the order detail screen with ACTION_CALL, using the phone number of the order's
 * receiver.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welrelin.activity.OrderDetailActivity;
import com.welrelin.model.OrderForGson;

/**
 * Calls the receiver of one of my published orders.
 */
public class ReceiverActionClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    final OrderForGson order;

    public ReceiverActionClickListener(OrderDetailActivity activity, OrderForGson order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // order.receiver must be non-null or reading phone_number throws; a null phone_number
        // yields the URI tel:null.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.receiver.phone_number));
        activity.startActivity(intent);
    }
}
