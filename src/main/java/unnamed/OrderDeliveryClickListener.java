/*
 * Opens the delivery screen for the order shown in the detail screen, passing its id, receiver,
 * label, phone, the list position and the whole order object, and waits for a result under the
 * DELIVERING request code.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welrelin.Constants;
import com.welrelin.activity.DeliveryActivity;
import com.welrelin.activity.OrderDetailActivity;

public class OrderDeliveryClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final int position;

    public OrderDeliveryClickListener(OrderDetailActivity act, int pos) {
        activity = act;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, DeliveryActivity.class);
        intent.putExtra("orderID", OrderDetailActivity.getOrder(activity).mOrderID);
        intent.putExtra("receiver", OrderDetailActivity.getOrder(activity).mReceiver);
        intent.putExtra("orderLabel", OrderDetailActivity.getOrder(activity).mLabel);
        intent.putExtra("phone", OrderDetailActivity.getOrder(activity).mPhone);
        intent.putExtra("position", position);
        // Putting the order object itself as an extra requires its type to be Serializable or
        // Parcelable; all these values are read from the activity at click time.
        intent.putExtra("orderObj", OrderDetailActivity.getOrder(activity));
        activity.startActivityForResult(intent, Constants.ReqeustCode.DELIVERING);
    }
}
