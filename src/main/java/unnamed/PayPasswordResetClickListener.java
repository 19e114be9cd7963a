/*
 * Handles the payment password change button: it reads the old, new and confirmation fields and
 * starts the payment password reset only when both checks pass.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.PasswordResetActivity;

public class PayPasswordResetClickListener implements View.OnClickListener {
    final PasswordResetActivity activity;

    public PayPasswordResetClickListener(PasswordResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String oldPassword = PasswordResetActivity.getOldPasswordEdit(activity).getEditableText().toString();
        String newPassword = PasswordResetActivity.getNewPasswordEdit(activity).getEditableText().toString();
        String confirmPassword = PasswordResetActivity.getConfirmPasswordEdit(activity).getEditableText().toString();
        if (PasswordResetActivity.validateOldPassword(activity, oldPassword) && PasswordResetActivity.validateNewPassword(activity, newPassword, confirmPassword)) {
            // The confirmation text, not the new password field, is what gets sent as the new
            // value.
            activity.resetPayPassword(oldPassword, confirmPassword);
        }
    }
}
