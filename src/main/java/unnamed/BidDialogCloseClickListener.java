/*
 * Finishes the bid dialog activity on click without setting any result, unlike the cancel
 * listener, which sets code 20.
 */
package unnamed;

import android.view.View;

import com.welrelin.dialog.BidDialogActivity;

public class BidDialogCloseClickListener implements View.OnClickListener {

    final BidDialogActivity activity;

    public BidDialogCloseClickListener(BidDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
