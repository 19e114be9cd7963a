/*
 * A click on the view this is attached to finishes the contact-us activity it was built with.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.MoreContactUsActivity;

public class ContactUsBackListener implements View.OnClickListener {

    final MoreContactUsActivity activity;

    public ContactUsBackListener(MoreContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
