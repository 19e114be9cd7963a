package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welrelin.activity.OrderDetailActivity;

/**
 * Calls the receiver of the detail's current order, read at click time because the order may be
 * replaced after making or delivering.
 */
public class ContactReceiverClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    public ContactReceiverClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + OrderDetailActivity.getOrder(activity).mPhone));
        activity.startActivity(intent);
    }
}
