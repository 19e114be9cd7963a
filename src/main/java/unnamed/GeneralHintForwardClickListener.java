/*
 * Forwards a click to the general hint dialog's stored OK listener, passing along the same clicked
 * view.
 */
package unnamed;

import android.view.View;

import com.welrelin.dialog.GeneralHintDialog;

public class GeneralHintForwardClickListener implements View.OnClickListener {

    final GeneralHintDialog dialog;

    public GeneralHintForwardClickListener(GeneralHintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        GeneralHintDialog.getOkClickListener(dialog).onClick(v);
    }
}
