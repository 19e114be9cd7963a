/*
 * Click listener that shows the photo dialog held by the delivery activity passed to the
 * constructor.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.DeliveryActivity;

public class DeliveryShowClickListener implements View.OnClickListener {
    final DeliveryActivity activity;

    public DeliveryShowClickListener(DeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DeliveryActivity.getPhotoDialog(activity).show();

    }
}
