/*
 * Dismisses the bid dialog it holds whenever the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.welrelin.dialog.BidDialog;

public class BidDialogDismissClickListener implements View.OnClickListener {

    final BidDialog dialog;

    public BidDialogDismissClickListener(BidDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
