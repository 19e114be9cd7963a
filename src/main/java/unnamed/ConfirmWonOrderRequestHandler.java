/*
 * Handles the server reply to a request confirming won orders. A successful reply is only logged,
 * so the fragment's lists and views stay unchanged whatever the reply holds.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.welrelin.fragment.ReceiveSubFragment;
import com.welrelin.network.BaseTextRequestHandler;

import org.apache.http.Header;

public class ConfirmWonOrderRequestHandler extends BaseTextRequestHandler {

	final ReceiveSubFragment fragment;

	public ConfirmWonOrderRequestHandler(ReceiveSubFragment fragment,
			Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		// A -1 from checkResponse skips the log line; no other value is acted on.
		if (checkResponse(content) != -1) {
			Log.d("ReceiveSubFragment", "confirmWonOrder succ");
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
