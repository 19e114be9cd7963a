/*
 * Confirms a delivery from the delivery hint dialog, reusing the adapter, order and row position
 * held by the DeliveryHintClickListener that created it.
 */
package unnamed;

import android.view.View;

import com.welrelin.adapter.ReceiveAdapter;
import com.welrelin.dialog.DeliveryHintDialog;

class DeliveryConfirmClickListener implements View.OnClickListener {

    final DeliveryHintClickListener clickListener;

    final DeliveryHintDialog dialog;

    DeliveryConfirmClickListener(DeliveryHintClickListener clickListener, DeliveryHintDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The fixed "0" argument is passed as is; the dialog is dismissed only after the delivery
        // call has been made.
        ReceiveAdapter.deliverOrderOf(clickListener.adapter, clickListener.order.mOrderID, "0", clickListener.position);
        dialog.dismiss();
    }
}
