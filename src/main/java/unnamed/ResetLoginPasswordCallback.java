package unnamed;

import android.content.Context;

import com.welrelin.R;
import com.welrelin.activity.RetrievePasswordActivity;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.ToastUtil;

import org.apache.http.Header;

/**
 * Reply to the login password reset: success shows a toast and closes the screen; an error keeps
 * it open.
 */
public class ResetLoginPasswordCallback extends BaseTextRequestHandler {
	final RetrievePasswordActivity activity;

	public ResetLoginPasswordCallback(RetrievePasswordActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		super.onSuccess(statusCode, headers, responseBody);
		if (!checkIsErrorResponse(responseBody)) {
			ToastUtil.show(activity.mContext, R.string.psw_reset_success);
			activity.finish();
		}
	}
}
