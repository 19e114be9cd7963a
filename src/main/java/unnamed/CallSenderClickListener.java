/*
 * Places an immediate call to the sender phone number of the order that the detail activity holds.
 * The order is read at click time, so a replaced order is the one called.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welrelin.activity.OrderDetailActivity;

/**
 * Calls the publisher shown in the detail's sender section.
 */
public class CallSenderClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    public CallSenderClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + OrderDetailActivity.getOrder(activity).mSenderPhoneNumber));
        activity.startActivity(intent);
    }
}
