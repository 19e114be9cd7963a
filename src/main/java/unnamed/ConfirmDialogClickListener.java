/*
 * Confirms an order cancellation chosen in a hint dialog for the receive list.
 */
package unnamed;

import android.view.View;

import com.welrelin.adapter.ReceiveAdapter;
import com.welrelin.dialog.GeneralHintDialog;

public class ConfirmDialogClickListener implements View.OnClickListener {

    final ReceiveAdapter adapter;
    final GeneralHintDialog dialog;
    final int position;

    public ConfirmDialogClickListener(ReceiveAdapter adapter, GeneralHintDialog dialog, int position) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first, and then the adapter cancels the order at the position captured
        // when this listener was built.
        dialog.dismiss();
        ReceiveAdapter.cancelOrderOf(adapter, position);
    }

}
