/*
 * Finishes the bid dialog activity on click after setting result code 20; the result is set before
 * finish so the caller receives it.
 */
package unnamed;

import android.view.View;

import com.welrelin.dialog.BidDialogActivity;

public class BidDialogCancelClickListener implements View.OnClickListener {

    final BidDialogActivity activity;

    public BidDialogCancelClickListener(BidDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(20);
        activity.finish();
    }
}
