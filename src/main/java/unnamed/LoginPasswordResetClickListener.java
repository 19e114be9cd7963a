/*
 * Handles the login password change button: it reads the old, new and confirmation fields of the
 * password reset screen and starts the login password reset only when both validation checks pass.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.PasswordResetActivity;

public class LoginPasswordResetClickListener implements View.OnClickListener {
    final PasswordResetActivity activity;

    public LoginPasswordResetClickListener(PasswordResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String oldPassword = PasswordResetActivity.getOldPasswordEdit(activity).getEditableText().toString();
        String newPassword = PasswordResetActivity.getNewPasswordEdit(activity).getEditableText().toString();
        String confirmPassword = PasswordResetActivity.getConfirmPasswordEdit(activity).getEditableText().toString();
        // The && short-circuits, so the new and confirmation fields are checked only after the old
        // password has passed its check.
        if (PasswordResetActivity.validateOldPassword(activity, oldPassword) && PasswordResetActivity.validateNewPassword(activity, newPassword, confirmPassword)) {
            activity.resetLoginPassword(oldPassword, newPassword);
        }
    }


}
