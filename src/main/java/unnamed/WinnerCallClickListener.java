/*
 * Dials from the order detail screen with ACTION_CALL, using the phone number of the shop that won
 * the order.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welrelin.activity.OrderDetailActivity;
import com.welrelin.model.OrderForGson;

/**
 * Calls the shop that won one of my published orders.
 */
public class WinnerCallClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    final OrderForGson order;

    public WinnerCallClickListener(OrderDetailActivity activity, OrderForGson order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // order.winner must be non-null or reading phone_number throws; a null phone_number yields
        // the URI tel:null.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.winner.phone_number));
        activity.startActivity(intent);
    }
}
