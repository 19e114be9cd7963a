package unnamed;

import android.view.View;

import com.welrelin.activity.CompeteListActivity;

/**
 * Cancels the order directly on click, without the confirm dialog.
 */
public class CompeteListShowClickListener implements View.OnClickListener {
    final CompeteListActivity activity;

    public CompeteListShowClickListener(CompeteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CompeteListActivity.invokeCancelOrder(activity);
    }
}
