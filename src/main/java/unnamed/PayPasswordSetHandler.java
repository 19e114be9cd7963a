/*
 * Handles the response to the payment password request: a non-error response shows a success
 * toast, marks the shared AccountInfo instance as having a payment password, and closes the
 * screen. The progress dialog from the caller is dismissed in onFinish.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import com.welrelin.R;
import com.welrelin.activity.PasswordResetActivity;
import com.welrelin.model.AccountInfo;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.ToastUtil;

import org.apache.http.Header;

public class PayPasswordSetHandler extends BaseTextRequestHandler {
    final PasswordResetActivity activity;
    final ProgressDialog progressDialog;

    public PayPasswordSetHandler(PasswordResetActivity activity, Context context, ProgressDialog dialog) {
        super(context);
        this.activity = activity;
        progressDialog = dialog;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        super.onSuccess(statusCode, headers, response);
        if (checkIsErrorResponse(response)) {
        }
        else {
            ToastUtil.show(activity, R.string.modify_success);
            // The flag is set before finish so that screens reading AccountInfo afterwards see the
            // password as set.
            AccountInfo.getInstance().mIsPayPasswordSet = true;
            activity.finish();
        }
    }
    @Override
    public void onFinish() {
        super.onFinish();
        progressDialog.dismiss();
    }
}
