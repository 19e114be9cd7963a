/*
 * Dismisses the bid-success dialog given at construction whenever the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.welrelin.dialog.BidSuccessDialog;

public class BidSuccessDismissClickListener implements View.OnClickListener {

    final BidSuccessDialog dialog;

    public BidSuccessDismissClickListener(BidSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
