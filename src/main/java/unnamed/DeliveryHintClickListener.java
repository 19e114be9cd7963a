/*
 * Opens a delivery hint dialog for one order row and decides whether the dialog's OK button may
 * act.
 */
package unnamed;

import android.view.View;

import com.welrelin.adapter.ReceiveAdapter;
import com.welrelin.dialog.DeliveryHintDialog;
import com.welrelin.model.Order;

public class DeliveryHintClickListener implements View.OnClickListener {

    final ReceiveAdapter adapter;

    final Order order;

    final int position;

    public DeliveryHintClickListener(ReceiveAdapter adapter, Order order, int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DeliveryHintDialog dialog = new DeliveryHintDialog(ReceiveAdapter.getContextOf(adapter), order);
        // OK gets a DeliveryConfirmClickListener, which reads this listener's adapter, order and
        // position, only when isRecentOrderOf is true for the order's mTo. Otherwise the dialog is
        // disabled, but it is still shown below.
        if (ReceiveAdapter.isRecentOrderOf(adapter, order.mTo))
            dialog.setOnOKClickListener(new DeliveryConfirmClickListener(this, dialog));
        else
            dialog.disableDialog();
        dialog.show();
    }
}
