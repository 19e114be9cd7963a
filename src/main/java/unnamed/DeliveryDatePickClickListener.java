/*
 * Opens the new-order screen's delivery date picker when tapped. It delegates entirely to a static
 * helper on TransferNewOrderActivity.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.TransferNewOrderActivity;

public class DeliveryDatePickClickListener implements View.OnClickListener {

    final TransferNewOrderActivity activity;

    public DeliveryDatePickClickListener(TransferNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TransferNewOrderActivity.launchDatePicker(activity);
    }

}
