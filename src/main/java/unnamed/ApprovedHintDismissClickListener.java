/*
 * Dismisses the approved-hint dialog given at construction whenever the view it is attached to is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.welrelin.dialog.ApprovedHintDialog;

public class ApprovedHintDismissClickListener implements View.OnClickListener {

    final ApprovedHintDialog dialog;

    public ApprovedHintDismissClickListener(ApprovedHintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
