/*
 * Handles a province pick in the dialog. It closes the dialog, shows the chosen name, stores its
 * id and loads that province's cities. It then clears any earlier area list, city text, area text,
 * city id and address tag, and opens the city dialog so the choice continues down the chain.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welrelin.activity.MoreShopDetailActivity;
import com.welrelin.model.Province;
import com.welrelin.widget.CustomDialog;

public class ShopDetailProvinceItemClickListener implements AdapterView.OnItemClickListener {

		final CustomDialog dialog;
		final MoreShopDetailActivity activity;

		public ShopDetailProvinceItemClickListener(MoreShopDetailActivity activity, CustomDialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			dialog.cancel();
			MoreShopDetailActivity.getProvinceText(activity).setText(((Province) MoreShopDetailActivity.getProvinces(activity).get(position)).provincName);
			MoreShopDetailActivity.setProvinceId(activity, ((Province) MoreShopDetailActivity.getProvinces(activity).get(position)).provinceId);
			// Cities are loaded from the id stored on the line above, so setProvinceId must run
			// first.
			MoreShopDetailActivity.loadCities(activity, MoreShopDetailActivity.getProvinceId(activity));
			// Nulling the areas means a click on the area field gets the city prompt until a new
			// city is chosen, so no area from the previous province survives.
			MoreShopDetailActivity.setAreas(activity, null);
			MoreShopDetailActivity.getCityText(activity).setText("");
			MoreShopDetailActivity.getAreaText(activity).setText("");
			MoreShopDetailActivity.setCityId(activity, null);
			MoreShopDetailActivity.setAddressTag(activity, null);
			MoreShopDetailActivity.showCityDialog(activity);
		}
	}
