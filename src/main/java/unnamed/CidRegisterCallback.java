package unnamed;

import android.content.Context;
import android.util.Log;

import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.receiver.Hua1000PushReceiver;

import org.apache.http.Header;

/**
 * Reply to the push client id upload. It only logs: the receiver has no window for dialogs, and
 * before login the server refuses the upload, which the user need not see.
 */
public class CidRegisterCallback extends BaseTextRequestHandler {
	final Hua1000PushReceiver receiver;

	public CidRegisterCallback(Hua1000PushReceiver receiver, Context context) {
		super(context);
		this.receiver = receiver;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		super.onSuccess(statusCode, headers, responseBody);
		Log.d("Hua1000PushReceiver", "CID upload reply: " + responseBody);
	}
}
