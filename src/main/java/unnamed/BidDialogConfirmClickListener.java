/*
 * Forwards a view click to the bid dialog's OK listener, passing the dialog itself and button
 * index 0.
 */
package unnamed;

import android.view.View;

import com.welrelin.dialog.BidDialog;

public class BidDialogConfirmClickListener implements View.OnClickListener {

    final BidDialog dialog;

    public BidDialogConfirmClickListener(BidDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BidDialog.getOkClickListener(dialog).onClick(dialog, 0);
    }
}
