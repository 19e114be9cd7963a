/*
 * Dismisses the general hint dialog given at construction whenever the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.welrelin.dialog.GeneralHintDialog;

public class GeneralHintDismissClickListener implements View.OnClickListener {

    final GeneralHintDialog dialog;

    public GeneralHintDismissClickListener(GeneralHintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
