/*
 * Opens the city dialog only when both the province and city lists are present and non-empty.
 * Otherwise it shows the province prompt and returns.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.MoreShopDetailActivity;
import com.welrelin.util.ToastUtil;

public class ShopDetailCityClickListener implements View.OnClickListener {

	final MoreShopDetailActivity activity;

	public ShopDetailCityClickListener(MoreShopDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// An empty city list also gives the province prompt, since cities are loaded only after a
		// province is picked.
		if ((MoreShopDetailActivity.getProvinces(activity) == null)
				|| (MoreShopDetailActivity.getProvinces(activity).size() == 0)
				|| (MoreShopDetailActivity.getCities(activity) == null)
				|| (MoreShopDetailActivity.getCities(activity).size() == 0))	{
			ToastUtil.show(activity, "请先选择省份");
			return;
		}				
		MoreShopDetailActivity.showCityDialog(activity);							
	}
}
