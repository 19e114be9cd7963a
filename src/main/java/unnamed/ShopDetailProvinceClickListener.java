/*
 * Reloads the province list and then opens the province dialog. The load comes first so the dialog
 * shows current data.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.MoreShopDetailActivity;

public class ShopDetailProvinceClickListener implements View.OnClickListener {

	final MoreShopDetailActivity activity;

	public ShopDetailProvinceClickListener(MoreShopDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MoreShopDetailActivity.loadProvinces(activity);
		MoreShopDetailActivity.showProvinceDialog(activity);
	}
}
