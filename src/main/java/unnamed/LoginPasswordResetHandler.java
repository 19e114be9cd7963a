/*
 * Receives the text response of the login password reset request, closes the screen with a success
 * toast when the response is not an error, and dismisses the progress dialog passed in by the
 * caller.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import com.welrelin.R;
import com.welrelin.activity.PasswordResetActivity;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.ToastUtil;

import org.apache.http.Header;

public class LoginPasswordResetHandler extends BaseTextRequestHandler {
    final PasswordResetActivity activity;
    final ProgressDialog progressDialog;

    public LoginPasswordResetHandler(PasswordResetActivity activity, Context context, ProgressDialog dialog) {
        super(context);
        this.activity = activity;
        progressDialog = dialog;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        super.onSuccess(statusCode, headers, response);
        // An error response takes no action here, so the screen stays open with the fields as
        // typed.
        if (checkIsErrorResponse(response)) {
        }
        else {
            ToastUtil.show(activity, R.string.modify_success);
            activity.finish();
        }
    }
    @Override
    public void onFinish() {
        super.onFinish();
        // The dialog is dismissed in onFinish rather than in the success branch, so closing it
        // does not depend on what the response says.
        progressDialog.dismiss();
    }
}
