/*
 * Calls at once, through ACTION_CALL, the number fixed when the listener was built, starting the
 * intent from the delivery screen that owns it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welrelin.activity.DeliveryActivity;

/**
 * Calls the receiver from the delivery screen.
 */
public class CallClickListener implements View.OnClickListener {

    final DeliveryActivity activity;

    final String phoneNumber;

    public CallClickListener(DeliveryActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v) {
        // The number goes into the tel: URI as given, with no formatting.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        activity.startActivity(intent);
    }
}
