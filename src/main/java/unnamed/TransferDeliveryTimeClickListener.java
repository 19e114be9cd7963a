/*
 * Opens the new-order screen's delivery time dialog when tapped. It delegates entirely to a static
 * helper on TransferNewOrderActivity.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.TransferNewOrderActivity;

public class TransferDeliveryTimeClickListener implements View.OnClickListener {

    final TransferNewOrderActivity activity;

    public TransferDeliveryTimeClickListener(TransferNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TransferNewOrderActivity.launchDeliveryTimeDialog(activity);
    }

}
