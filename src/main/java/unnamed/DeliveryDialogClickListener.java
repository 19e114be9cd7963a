/*
 * Shows the delivery activity's photo dialog when its view is clicked, the same action as the show
 * listener.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.DeliveryActivity;

public class DeliveryDialogClickListener implements View.OnClickListener {
    final DeliveryActivity activity;

    public DeliveryDialogClickListener(DeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        DeliveryActivity.getPhotoDialog(activity).show();

    }
}
