/*
 * Finishes a business licence upload. On a non-error reply it broadcasts the selected photo path
 * under the licence key and sets the upload-result flag from whether AccountInfo reports the
 * licence info as complete. It then closes the activity. The progress dialog is dismissed in
 * onFinish, which the HTTP library calls after success or failure.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.welrelin.Constants;
import com.welrelin.activity.MoreShopListActivity;
import com.welrelin.activity.TakeBLPhotoActivity;
import com.welrelin.model.AccountInfo;
import com.welrelin.network.BaseTextRequestHandler;

import org.apache.http.Header;

public class BLPhotoUploadResponseHandler extends BaseTextRequestHandler {
	final TakeBLPhotoActivity activity;

	public BLPhotoUploadResponseHandler(TakeBLPhotoActivity activity,Context context){
		super(context);
		this.activity=activity;
	}


	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseBody) {
		super.onSuccess(statusCode, headers, responseBody);
		// An error reply stops here, so nothing is broadcast and the screen stays open for another
		// try.
		if(checkIsErrorResponse(responseBody)){
			return;
		}
		Intent intent = new Intent(
				MoreShopListActivity.UPDATE_SUCCESS_ACTION);
		intent.putExtra("url",
				activity.getSelectedPhotoPath());
		intent.putExtra("key",
				Constants.Shop.BUSINESS_LICENSE);
		activity.sendBroadcast(intent);
		if (AccountInfo.isLisenseUrlInfoCompleted()) {
			activity.setUploadResultFrom(false);
		} else {
			activity.setUploadResultFrom(true);
		}

		activity.finish();
	};
	@Override
	public void onFinish() {
		super.onFinish();
		activity.progressDialog.dismiss();
	}
}
