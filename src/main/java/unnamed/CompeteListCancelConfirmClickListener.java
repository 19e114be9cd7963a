package unnamed;

import android.view.View;

import com.welrelin.activity.CompeteListActivity;

/**
 * The submit button of the cancel-confirm dialog: cancels the order.
 */
public class CompeteListCancelConfirmClickListener implements View.OnClickListener {
    final CompeteListActivity activity;

    public CompeteListCancelConfirmClickListener(CompeteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CompeteListActivity.invokeCancelOrder(activity);
    }
}
