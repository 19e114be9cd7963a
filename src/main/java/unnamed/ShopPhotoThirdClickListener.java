/*
 * Click handler for the third shop photo slot. It sets the picker's action code to 2, the code for
 * this slot, before showing the photo dialog.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.TakeShopPhotoActivity;

public class ShopPhotoThirdClickListener implements View.OnClickListener {
  final TakeShopPhotoActivity activity;

  public ShopPhotoThirdClickListener(TakeShopPhotoActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    TakeShopPhotoActivity.getPhotoPicker(this.activity).setActionCode(2);
    TakeShopPhotoActivity.getPhotoDialog(this.activity).show();
  }
}
