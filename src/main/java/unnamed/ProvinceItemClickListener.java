/*
 * Handles a pick in the province dialog. It stores the province and starts loading its cities. It
 * then clears all city and area state, both text and ids, and opens the city dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welrelin.activity.RegisterActivity;
import com.welrelin.widget.CustomDialog;

public class ProvinceItemClickListener implements AdapterView.OnItemClickListener{
	final RegisterActivity activity;
	final CustomDialog dialog;

	public ProvinceItemClickListener(RegisterActivity activity,final CustomDialog dialog){
		this.activity=activity;
		this.dialog=dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		dialog.cancel();
		activity.getProvinceView().setText(activity.getProvinces().get(i).provincName);
		activity.setProvinceId(activity.getProvinces().get(i).provinceId);
		activity.loadCitiesFromActivity(activity.getProvinceId());
		// Resetting the lower levels keeps a city or district from an earlier province from
		// staying selected under the new one.
		activity.setAreas(null);
		activity.getCityView().setText("");
		activity.getDistrictView().setText("");
		activity.setCityId(null);
		activity.setAreaId(null);
		activity.showCityDialogFromActivity();
	}
}
