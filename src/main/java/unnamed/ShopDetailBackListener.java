/*
 * A click on the view this is attached to finishes the MoreShopDetailActivity it was built with.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.MoreShopDetailActivity;

public class ShopDetailBackListener implements View.OnClickListener {

	final MoreShopDetailActivity activity;

	public ShopDetailBackListener(MoreShopDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
