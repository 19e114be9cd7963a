/*
 * Click handler that closes the product photo screen by finishing its activity, setting no result
 * here.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.TakeProductPhotoActivity;

public class ProductPhotoCloseListener implements View.OnClickListener {
  final TakeProductPhotoActivity activity;

  public ProductPhotoCloseListener(TakeProductPhotoActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    this.activity.finish();
  }
}
