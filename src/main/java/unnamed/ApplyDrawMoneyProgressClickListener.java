/*
 * On click, creates and shows an indeterminate, cancelable progress dialog with a wait message,
 * stores it on the activity, and then submits the withdrawal request.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;

import com.welrelin.R;
import com.welrelin.activity.ApplyDrawMoneyActivity;

public class ApplyDrawMoneyProgressClickListener implements View.OnClickListener {
    final ApplyDrawMoneyActivity activity;

    public ApplyDrawMoneyProgressClickListener(ApplyDrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 显示ProgressDialog
        ApplyDrawMoneyActivity.setProgressDialog(
                activity,
                new ProgressDialog(activity.mContext));
        ApplyDrawMoneyActivity.getProgressDialog(activity).setMessage(
                activity.mContext.getString(R.string.wait_and_server_is_processing));
        ApplyDrawMoneyActivity.getProgressDialog(activity).setIndeterminate(true);
        ApplyDrawMoneyActivity.getProgressDialog(activity).setCancelable(true);
        ApplyDrawMoneyActivity.getProgressDialog(activity).show();
        // The request is sent only after the dialog is showing. The dialog is kept on the
        // activity, where getProgressDialog reaches it, rather than in this listener.
        ApplyDrawMoneyActivity.invokeSubmitDrawMoney(activity);
    }
}
