/*
 * Routes a tap on the password menu to a password screen. A PasswordType constant is placed in the
 * intent's flags.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welrelin.Constants;
import com.welrelin.activity.PasswordResetActivity;
import com.welrelin.activity.RetrievePasswordActivity;
import com.welrelin.adapter.MorePasswordListAdapter;
import com.welrelin.model.AccountInfo;

public class PasswordListItemClickListener implements View.OnClickListener {

    final MorePasswordListAdapter adapter;
    final int position;

    public PasswordListItemClickListener(MorePasswordListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(MorePasswordListAdapter.peekContext(adapter),
                PasswordResetActivity.class);
        switch (position) {
        case 0:
            intent.setFlags(Constants.PasswordType.LOGIN);
            break;
        case 1:
            // Row 1 depends on account state. With a pay password already set it uses PAY, and
            // otherwise PAY_PASSWORD.
            if (AccountInfo.getInstance().mIsPayPasswordSet) {
                intent.setFlags(Constants.PasswordType.PAY);
            } else {
                intent.setFlags(Constants.PasswordType.PAY_PASSWORD);
            }
            break;
        case 2:
            // Row 2 points the same intent at RetrievePasswordActivity instead. Any position
            // without a case keeps PasswordResetActivity with flags left at zero.
            intent.setClass(MorePasswordListAdapter.peekContext(adapter),
                    RetrievePasswordActivity.class);
            intent.setFlags(Constants.PasswordType.PAY);
            break;
        }
        MorePasswordListAdapter
                .peekContext(adapter).startActivity(intent);
    }

}
