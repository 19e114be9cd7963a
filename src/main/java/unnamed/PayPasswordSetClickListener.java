/*
 * Handles first-time setup of the payment password: no old password field is read, so only the new
 * and confirmation fields are validated.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.PasswordResetActivity;

public class PayPasswordSetClickListener implements View.OnClickListener {
    final PasswordResetActivity activity;

    public PayPasswordSetClickListener(PasswordResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String newPassword = PasswordResetActivity.getNewPasswordEdit(activity).getEditableText().toString();
        String confirmPassword = PasswordResetActivity.getConfirmPasswordEdit(activity).getEditableText().toString();
        if (PasswordResetActivity.validateNewPassword(activity, newPassword, confirmPassword)) {
            // An empty string goes in place of the old password, and the confirmation text is sent
            // as the new one.
            activity.resetPayPassword("", confirmPassword);
        }
    }
}
