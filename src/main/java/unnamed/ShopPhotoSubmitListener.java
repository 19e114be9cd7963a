/*
 * Checks the three shop photo slots before upload and calls the activity's uploadImages only when
 * both checks pass; each failed check shows a toast and stops.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.welrelin.activity.TakeShopPhotoActivity;
import com.welrelin.util.ToastUtil;

public class ShopPhotoSubmitListener implements View.OnClickListener {
  final TakeShopPhotoActivity activity;

  public ShopPhotoSubmitListener(TakeShopPhotoActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    Log.d("TakeShopPhotoActivity", "mImageUrls[0]=" + TakeShopPhotoActivity.getImageUrls(this.activity)[0]);
    Log.d("TakeShopPhotoActivity", "mImageUrls[1]=" + TakeShopPhotoActivity.getImageUrls(this.activity)[1]);
    Log.d("TakeShopPhotoActivity", "mImageUrls[2]=" + TakeShopPhotoActivity.getImageUrls(this.activity)[2]);
    // First check: when all three existing URLs are empty strings, every slot needs a new image.
    // E.g. if no slot has an existing URL and only slots 0 and 1 have new images, the check fails.
    // Existing URLs must be non-null, since equals is called on them.
    if ((TakeShopPhotoActivity.getImageUrls(this.activity)[0].equals("")) && (TakeShopPhotoActivity.getImageUrls(this.activity)[1].equals("")) && (TakeShopPhotoActivity.getImageUrls(this.activity)[2].equals("")) && ((TakeShopPhotoActivity.getNewImageUrls(this.activity)[0] == null) || (TakeShopPhotoActivity.getNewImageUrls(this.activity)[1] == null) || (TakeShopPhotoActivity.getNewImageUrls(this.activity)[2] == null))) {
      ToastUtil.show(this.activity, "必须上传三张");
      return;
    }
    // Second check: at least one slot needs a new image, so submitting only the existing photos is
    // refused.
    if ((TakeShopPhotoActivity.getNewImageUrls(this.activity)[0] == null) && (TakeShopPhotoActivity.getNewImageUrls(this.activity)[1] == null) && (TakeShopPhotoActivity.getNewImageUrls(this.activity)[2] == null)) {
      ToastUtil.show(this.activity, "至少更换一张，新的图片");
      return;
    }
    TakeShopPhotoActivity.uploadImages(this.activity);
  }
}
