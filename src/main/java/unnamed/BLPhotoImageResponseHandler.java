/*
 * Receives image bytes for the licence photo screen from a binary HTTP request and shows them in
 * the activity's photo view. Replies whose content type is not in the allowed list given to the
 * constructor are refused by the base handler. Failures are only logged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.welrelin.activity.TakeBLPhotoActivity;
import com.loopj.android.http.BinaryHttpResponseHandler;

import org.apache.http.Header;

public class BLPhotoImageResponseHandler extends BinaryHttpResponseHandler{
	final TakeBLPhotoActivity activity;

	public BLPhotoImageResponseHandler(TakeBLPhotoActivity activity,String[] allowedTypes){
		super(allowedTypes);
		this.activity=activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
			Throwable error) {
		Log.e("TakeBLPhotoActivity", "getImageError:" + error.getMessage());
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		Log.d("TakeBLPhotoActivity", "==>onSuccess()");
		// Null bytes skip decoding, so the view keeps whatever image it already had.
		if (binaryData != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(binaryData, 0,
					binaryData.length);
			Log.d("TakeBLPhotoActivity", "mImageView.setImageBitmap(bitmap)");
			activity.getPhotoView().setImageBitmap(bitmap);
		}
	};
}
