/*
 * Guards the area picker. With no province list it prompts for a province first. With no city or
 * area list it prompts for a city. Only when all three lists are non-empty does it open the area
 * dialog.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.MoreShopDetailActivity;
import com.welrelin.util.ToastUtil;

public class ShopDetailAreaClickListener implements View.OnClickListener {

	final MoreShopDetailActivity activity;

	public ShopDetailAreaClickListener(MoreShopDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A null list and an empty list are treated alike: a province list of size 0 gives the
		// province prompt just as null does.
		if ((MoreShopDetailActivity.getProvinces(activity) == null)
				|| (MoreShopDetailActivity.getProvinces(activity)
						.size() == 0))		{
			ToastUtil.show(activity, "请先选择省份");
				}	else		{
					if ((MoreShopDetailActivity.getCities(activity) == null)
							|| (MoreShopDetailActivity.getCities(
									activity).size() == 0)
							|| (MoreShopDetailActivity.getAreas(activity) == null)
							|| (MoreShopDetailActivity.getAreas(activity)
									.size() == 0))			{
										ToastUtil.show(activity, "请先选择城市");
					}				else				{
						MoreShopDetailActivity.showAreaDialog(activity);
				}
			}
}
}
