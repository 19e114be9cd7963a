/*
 * Downloads one shop photo as raw bytes for the slot at the given position. It decodes the bytes
 * to a bitmap, shows it in that slot and stores it in the same index of the activity's bitmap
 * array.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.welrelin.activity.TakeShopPhotoActivity;
import com.loopj.android.http.BinaryHttpResponseHandler;

import org.apache.http.Header;

public class ShopPhotoImageHandler extends BinaryHttpResponseHandler {
  final TakeShopPhotoActivity activity;
  final int position;

  public ShopPhotoImageHandler(TakeShopPhotoActivity activity, String[] allowedContentTypes, int position) {
    super(allowedContentTypes);
    this.activity = activity;
    this.position = position;
  }

  public void onFailure(int statusCode, Header[] headers, byte[] data, Throwable error) {
    // A failed download is only logged, and the slot keeps whatever it showed before.
    Log.e("TakeShopPhotoActivity", "getImageError:" + error.getMessage());
  }

  public void onSuccess(int statusCode, Header[] headers, byte[] data) {
    if (data != null) {
      // decodeByteArray returns null for bytes that don't decode as an image, and that null is
      // then shown and stored.
      Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
      TakeShopPhotoActivity.showImage(this.activity, this.position, bitmap);
      TakeShopPhotoActivity.getBitmaps(this.activity)[this.position] = bitmap;
    }
  }
}
