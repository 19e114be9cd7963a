/*
 * Click handler for the second shop photo slot. It sets the picker's action code to 1, the code
 * for this slot, before the photo dialog opens, so the code is in place for any choice made there.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.TakeShopPhotoActivity;

public class ShopPhotoSecondClickListener implements View.OnClickListener {
  final TakeShopPhotoActivity activity;

  public ShopPhotoSecondClickListener(TakeShopPhotoActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    TakeShopPhotoActivity.getPhotoPicker(this.activity).setActionCode(1);
    TakeShopPhotoActivity.getPhotoDialog(this.activity).show();
  }
}
