/*
 * Passes a click straight to the delivery hint dialog's stored OK listener, handing on the same
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.welrelin.dialog.DeliveryHintDialog;

public class DeliveryHintForwardClickListener implements View.OnClickListener {

    final DeliveryHintDialog dialog;

    public DeliveryHintForwardClickListener(DeliveryHintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DeliveryHintDialog.getOkClickListener(dialog).onClick(v);
    }
}
