package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welrelin.Constants;
import com.welrelin.activity.MoreContactUsActivity;

/**
 * Submit button: opens the dialer with the customer service number; the user places the call.
 */
public class ContactUsButtonListener implements View.OnClickListener {

    final MoreContactUsActivity activity;

    public ContactUsButtonListener(MoreContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.PHONE_NUMBER));
        activity.startActivity(intent);
    }
}
