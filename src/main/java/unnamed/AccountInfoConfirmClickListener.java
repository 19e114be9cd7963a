/*
 * Forwards a view click on the account-info hint dialog to that dialog's OK listener, passing the
 * dialog itself and button index 0.
 */
package unnamed;

import android.view.View;

import com.welrelin.dialog.AccountInfoHintDialog;

public class AccountInfoConfirmClickListener implements View.OnClickListener {

    final AccountInfoHintDialog dialog;

    public AccountInfoConfirmClickListener(AccountInfoHintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AccountInfoHintDialog.getOkClickListener(dialog).onClick(dialog, 0);
    }
}
