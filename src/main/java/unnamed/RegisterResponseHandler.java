/*
 * Handles the registration reply. After the base class has seen it, an error body stops
 * processing; otherwise a success toast is shown and the register screen closes.
 */
package unnamed;

import android.content.Context;

import com.welrelin.activity.RegisterActivity;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.ToastUtil;

import org.apache.http.Header;

public class RegisterResponseHandler extends BaseTextRequestHandler {
	final RegisterActivity activity;

	public RegisterResponseHandler(RegisterActivity activity, Context context){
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
		ToastUtil.show(activity.mContext, "注册成功");
		activity.finish();
	};
}
