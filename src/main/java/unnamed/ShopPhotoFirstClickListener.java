/*
 * Click handler for the first shop photo slot. It sets the photo picker's action code to 0, the
 * code for this slot, before showing the photo dialog.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.TakeShopPhotoActivity;

public class ShopPhotoFirstClickListener implements View.OnClickListener {
  final TakeShopPhotoActivity activity;

  public ShopPhotoFirstClickListener(TakeShopPhotoActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    TakeShopPhotoActivity.getPhotoPicker(this.activity).setActionCode(0);
    TakeShopPhotoActivity.getPhotoDialog(this.activity).show();
  }
}
