/*
 * Handles the server's reply to the shop photo upload. On a reply that is not an error, it
 * broadcasts the new image URLs under the shop-photo key. It then calls onImagesUpdated with the
 * inverse of AccountInfo.isImageUrlInfoCompleted() and finishes. An error reply leaves the screen
 * open.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.welrelin.Constants;
import com.welrelin.activity.MoreShopListActivity;
import com.welrelin.activity.TakeShopPhotoActivity;
import com.welrelin.model.AccountInfo;
import com.welrelin.network.BaseTextRequestHandler;

import org.apache.http.Header;

public class ShopPhotoUploadHandler extends BaseTextRequestHandler {
  final TakeShopPhotoActivity activity;

  public ShopPhotoUploadHandler(TakeShopPhotoActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  public void onFinish() {
    super.onFinish();
    // Closes the activity's progress dialog after the base class's onFinish has run.
    this.activity.progressDialog.dismiss();
  }

  public void onSuccess(int statusCode, Header[] headers, String response) {
    super.onSuccess(statusCode, headers, response);
    if (checkIsErrorResponse(response))
      return;
    // The broadcast uses MoreShopListActivity's update action and is sent before finish, carrying
    // the URLs from getNewImageUrls.
    Intent intent = new Intent(MoreShopListActivity.UPDATE_SUCCESS_ACTION);
    intent.putExtra("urls", TakeShopPhotoActivity.getNewImageUrls(this.activity));
    intent.putExtra("key", Constants.Shop.SHOP_PHOTO);
    this.activity.sendBroadcast(intent);
    if (AccountInfo.isImageUrlInfoCompleted())
      TakeShopPhotoActivity.onImagesUpdated(this.activity, false);
    else
      TakeShopPhotoActivity.onImagesUpdated(this.activity, true);
    this.activity.finish();
  }
}
