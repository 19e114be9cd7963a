/*
 * Dismisses the network hint dialog given at construction whenever the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.welrelin.dialog.NetworkHintDialog;

public class NetworkHintDismissClickListener implements View.OnClickListener {

    final NetworkHintDialog dialog;

    public NetworkHintDismissClickListener(NetworkHintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
