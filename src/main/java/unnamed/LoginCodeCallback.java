package unnamed;

import android.content.Context;

import com.welrelin.activity.RetrievePasswordActivity;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.ToastUtil;

import org.apache.http.Header;

/**
 * Reply to the login-password code request: once the code is sent, the send button counts down.
 */
public class LoginCodeCallback extends BaseTextRequestHandler {
	final RetrievePasswordActivity activity;

	public LoginCodeCallback(RetrievePasswordActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		super.onSuccess(statusCode, headers, responseBody);
		if (!checkIsErrorResponse(responseBody)) {
			ToastUtil.show(activity.mContext, "验证码已发送");
			RetrievePasswordActivity.callStartCountdown(activity);
		}
	}
}
