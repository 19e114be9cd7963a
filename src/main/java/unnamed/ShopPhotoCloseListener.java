/*
 * Click handler that closes the shop photo screen by finishing its activity; it saves and returns
 * nothing.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.TakeShopPhotoActivity;

public class ShopPhotoCloseListener implements View.OnClickListener {
  final TakeShopPhotoActivity activity;

  public ShopPhotoCloseListener(TakeShopPhotoActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    this.activity.finish();
  }
}
