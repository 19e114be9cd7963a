package unnamed;

import android.view.View;

import com.welrelin.activity.CompeteListActivity;

/**
 * Cancels the order directly on click, without the confirm dialog.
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
