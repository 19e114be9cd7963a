/*
 * Passes a click to the double-click hint dialog's stored "no" listener, handing it the clicked
 * view rather than the dialog.
 */
package unnamed;

import android.view.View;

import com.welrelin.dialog.DoubleClickHintDialog;

public class DoubleClickHintForwardClickListener implements View.OnClickListener {

    final DoubleClickHintDialog dialog;

    public DoubleClickHintForwardClickListener(DoubleClickHintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DoubleClickHintDialog.getNoClickListener(dialog).onClick(v);
    }
}
