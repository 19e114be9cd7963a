/*
 * Opens the province picker for the new-order address. The province list is reloaded first, and
 * the two static helpers are called in that order.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.TransferNewOrderActivity;

public class TransferAddressClickListener implements View.OnClickListener {

    final TransferNewOrderActivity activity;

    public TransferAddressClickListener(TransferNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TransferNewOrderActivity.reloadProvinces(activity);
        TransferNewOrderActivity.launchProvinceDialog(activity);
    }

}
