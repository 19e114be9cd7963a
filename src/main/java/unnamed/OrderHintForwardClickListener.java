/*
 * Forwards a click to the order hint dialog's OK listener when one is set; if none is set, the
 * click does nothing.
 */
package unnamed;

import android.view.View;

import com.welrelin.dialog.OrderHintDialog;

public class OrderHintForwardClickListener implements View.OnClickListener {

    final OrderHintDialog dialog;

    public OrderHintForwardClickListener(OrderHintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (OrderHintDialog.getOkClickListener(dialog) != null)
            OrderHintDialog.getOkClickListener(dialog).onClick(v);
    }
}
