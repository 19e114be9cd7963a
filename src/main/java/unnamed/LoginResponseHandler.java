/*
 * On a non-error login reply, it saves the session cookie from the response headers to shared
 * preferences. It then builds AccountInfo from the body, shows a toast and opens the main screen
 * through LoginActivity.openMain.
 */
package unnamed;

import android.content.Context;

import com.welrelin.Constants;
import com.welrelin.activity.LoginActivity;
import com.welrelin.model.AccountInfo;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.LogUtil;
import com.welrelin.util.SharedPreferencesUtil;
import com.welrelin.util.ToastUtil;

import org.apache.http.Header;

public class LoginResponseHandler extends BaseTextRequestHandler {

	final LoginActivity activity;

	public LoginResponseHandler(LoginActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		if (!checkIsErrorResponse(content)) {
			String cookieKey = Constants.SharedPreferenceKey.COOKIE;
			String cookieString = "";
			int length = headers.length;
			int i = 0;
			while (i < length) {
				// only the name is logged, values may carry the session cookie
				LogUtil.e("header " + headers[i].getName());
				i++;
			}
			// Keeps a Set-Cookie value that starts with the fixed prefix, cut at its first ';'.
			// For example, 'name=v; Path=/' becomes 'name=v'. With several matches the last one
			// wins, and with none an empty string is stored. The header-name match is
			// case-sensitive.
			for (Header header : headers) {
				if (header.getName().equals("Set-Cookie")) {
					String cookie = header.getValue();
					if (cookie.startsWith("hua1000pass")) {
						cookieString = cookie.split(";")[0];
					}
				}
			}
			SharedPreferencesUtil.setString(cookieKey, cookieString);
			AccountInfo.createFromJson(content);
			ToastUtil.show(activity.mContext, "登陆成功");
			LoginActivity.openMain(activity);
		}
	}
}
