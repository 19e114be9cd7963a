/*
 * Opens the product photo screen for the detail screen's order, passing its id, the list position
 * and the order object, and waits for a result under the MAKING request code.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welrelin.Constants;
import com.welrelin.activity.OrderDetailActivity;
import com.welrelin.activity.TakeProductPhotoActivity;

public class OrderTakePhotoClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final int position;

    public OrderTakePhotoClickListener(OrderDetailActivity act, int pos) {
        activity = act;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, TakeProductPhotoActivity.class);
        intent.putExtra("orderID", OrderDetailActivity.getOrder(activity).mOrderID);
        intent.putExtra("position", position);
        intent.putExtra("orderObj", OrderDetailActivity.getOrder(activity));
        // The order is read from the activity at click time, not when the listener was made.
        activity.startActivityForResult(intent, Constants.ReqeustCode.MAKING);
    }
}
