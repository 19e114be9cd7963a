/*
 * Sends the typed delivery text for a fixed order id and mode when clicked, reading the edit text
 * at click time rather than at construction.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.welrelin.activity.DeliveryActivity;

public class DeliveryTextSubmitClickListener implements View.OnClickListener {
    final DeliveryActivity activity;
    final EditText editText;
    final int orderId;
    final int mode;

    public DeliveryTextSubmitClickListener(DeliveryActivity activity, EditText editText, int orderId, int mode) {
        this.activity = activity;
        this.editText = editText;
        this.orderId = orderId;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        String deliveryText = editText.getEditableText()
                .toString();
        // The text is sent as typed, untrimmed and possibly empty.
        DeliveryActivity.sendDelivery(activity, orderId, deliveryText, mode);
    }
}
