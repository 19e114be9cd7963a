/*
 * Loads the shop account for MoreDeliveryActivity. A non-error reply is parsed into AccountInfo,
 * stored on the activity, and message 101 is posted to the activity's handler. onFinish hides the
 * view stub and shows the container layout whatever the outcome.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.welrelin.activity.MoreDeliveryActivity;
import com.welrelin.model.AccountInfo;
import com.welrelin.network.BaseTextRequestHandler;

import org.apache.http.Header;

public class MoreDeliveryAccountHandler
		extends BaseTextRequestHandler {

	final MoreDeliveryActivity activity;

	public MoreDeliveryAccountHandler(MoreDeliveryActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		if (!checkIsErrorResponse(content)) {
			AccountInfo info = AccountInfo.createFromJson(content);
			MoreDeliveryActivity.setAccountInfo(activity, info);
			// The follow-up work is queued as a message, so it runs after this callback returns
			// instead of inline.
			MoreDeliveryActivity.getHandler(activity).sendEmptyMessage(101);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		MoreDeliveryActivity.getViewStub(activity).setVisibility(View.GONE);
		MoreDeliveryActivity.getContainerLayout(activity).setVisibility(View.VISIBLE);
	}
}
