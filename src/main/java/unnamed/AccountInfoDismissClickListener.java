/*
 * Dismisses the account-info hint dialog it was built with whenever the view it is attached to is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.welrelin.dialog.AccountInfoHintDialog;

public class AccountInfoDismissClickListener implements View.OnClickListener {

    final AccountInfoHintDialog dialog;

    public AccountInfoDismissClickListener(AccountInfoHintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
