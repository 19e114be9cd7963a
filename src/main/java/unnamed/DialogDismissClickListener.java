/*
 * Dismisses the dialog given at construction when clicked, so one class can serve as the close
 * button for different dialogs on the competitor screen.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.welrelin.activity.CompeteListActivity;

public class DialogDismissClickListener implements View.OnClickListener {
    final CompeteListActivity activity;
    final Dialog dialog;

    public DialogDismissClickListener(CompeteListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
