/*
 * Handles a tap in a city-picking dialog: it closes the dialog, shows and stores the chosen city,
 * loads that city's areas, clears the earlier area choice and address tag, then opens the area
 * dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welrelin.activity.MoreShopDetailActivity;
import com.welrelin.model.City;
import com.welrelin.widget.CustomDialog;

public class CityPickClickListener implements AdapterView.OnItemClickListener {
	final MoreShopDetailActivity activity;
	final CustomDialog dialog;
	
	public CityPickClickListener (MoreShopDetailActivity activity, CustomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the city list's size are ignored, so get(position) below stays in
		// range.
		if (position < MoreShopDetailActivity.getCities(activity).size()) {
			dialog.cancel();
			MoreShopDetailActivity.getCityText(activity).setText(((City) MoreShopDetailActivity.getCities(activity).get(position)).cityName);
			MoreShopDetailActivity.setCityId(activity, ((City) MoreShopDetailActivity.getCities(activity).get(position)).cityID);
			// Reads back the id stored on the line above, so setCityId must run first.
			MoreShopDetailActivity.loadAreas(activity, MoreShopDetailActivity.getCityId(activity));
			// Clears the area and address tag, since both belonged to the previously chosen city.
			MoreShopDetailActivity.getAreaText(activity).setText("");
			MoreShopDetailActivity.setAddressTag(activity, null);
			MoreShopDetailActivity.showAreaDialog(activity);
		}
	}

}
