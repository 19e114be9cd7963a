/*
 * Closes the password reset screen on click without validating or sending anything typed in its
 * fields.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.PasswordResetActivity;

public class PasswordResetBackClickListener implements View.OnClickListener {
    final PasswordResetActivity activity;

    public PasswordResetBackClickListener(PasswordResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
