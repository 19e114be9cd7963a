/*
 * Handles the reply to a password reset request in either mode: an error body stops processing,
 * and otherwise a success toast is chosen and the screen closes.
 */
package unnamed;

import android.content.Context;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.activity.RetrievePasswordActivity;
import com.welrelin.model.AccountInfo;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.ToastUtil;

import org.apache.http.Header;

public class RetrievePasswordResponseHandler extends BaseTextRequestHandler {
	final RetrievePasswordActivity activity;

	public RetrievePasswordResponseHandler(RetrievePasswordActivity activity, Context context){
		super(context);
		this.activity=activity;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseBody) {
		super.onSuccess(statusCode, headers, responseBody);
		if(checkIsErrorResponse(responseBody)){
			return;
		}
		// The set-success text appears only in pay-password mode while AccountInfo reports a
		// password set; login mode, or no pay password, gives the reset-success text.
		if (activity.getMode() == Constants.PasswordType.PAY_PASSWORD && AccountInfo.isPasswordSet()) {
			ToastUtil.show(activity.mContext,R.string.psw_set_success);
		} else {
			ToastUtil.show(activity.mContext,R.string.psw_reset_success);
		}
		activity.finish();
	}
}
