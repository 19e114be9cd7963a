/*
 * Handles the OK button of the cancel confirmation dialog for one order, closing the dialog and
 * requesting the cancel with the order id and list position captured when the dialog was built,
 * not read from the activity at click time.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.OrderDetailActivity;
import com.welrelin.dialog.GeneralHintDialog;

public class OrderConfirmDialogClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final GeneralHintDialog dialog;
    final int orderId;
    final int position;

    public OrderConfirmDialogClickListener(OrderDetailActivity activity, GeneralHintDialog dialog, int orderId, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.orderId = orderId;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        // The dialog is dismissed before the cancel request starts; orderId and position pass
        // straight through.
        dialog.dismiss();
        OrderDetailActivity.requestCancel(activity, orderId, position);
    }
}
