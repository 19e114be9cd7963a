/*
 * On click, closes the hint dialog, then asks the transfer list adapter to cancel the sent order
 * given by orderIndex at the stored list position.
 */
package unnamed;

import android.view.View;

import com.welrelin.adapter.TransferListAdapter;
import com.welrelin.dialog.GeneralHintDialog;

public class ConfirmDismissClickListener implements View.OnClickListener {

    final TransferListAdapter adapter;

    final GeneralHintDialog dialog;

    final int orderIndex;

    final int position;

    public ConfirmDismissClickListener(TransferListAdapter adapter, GeneralHintDialog dialog, int orderIndex, int position) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.orderIndex = orderIndex;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the cancel call starts, so it is already gone even if
        // that call throws.
        dialog.dismiss();
        TransferListAdapter.cancelSentOrderOf(adapter, orderIndex, position);
    }
}
