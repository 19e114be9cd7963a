/*
 * Opens the activity's cancel confirmation dialog when clicked, by calling invokeShowCancelDialog
 * with the activity passed to the constructor.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.CompeteListActivity;

public class CompeteListCancelClickListener implements View.OnClickListener {
    final CompeteListActivity activity;

    public CompeteListCancelClickListener(CompeteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CompeteListActivity.invokeShowCancelDialog(activity);
    }
}
