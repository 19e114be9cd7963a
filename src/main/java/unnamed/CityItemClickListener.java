/*
 * Handles a pick in the city dialog. It stores the city, starts loading that city's areas, clears
 * the district text and id, and opens the area dialog, so the address is filled in step by step.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welrelin.activity.RegisterActivity;
import com.welrelin.widget.CustomDialog;

public class CityItemClickListener implements AdapterView.OnItemClickListener{
	final RegisterActivity activity;
	final CustomDialog dialog;

	public CityItemClickListener(RegisterActivity activity,CustomDialog dialog){
		this.activity=activity;
		this.dialog=dialog;
	}


	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// A position past the end of getCities() is ignored, and the dialog stays open.
		if (i < activity.getCities().size()) {
			dialog.cancel();
			activity.getCityView().setText(
					activity.getCities().get(i).cityName);
			activity.setCityId(activity.getCities().get(i).cityID);
			activity.loadAreasFromActivity(activity.getCityId());
			activity.getDistrictView().setText("");
			activity.setAreaId(null);
			activity.showAreaDialogFromActivity();
		}
	}
}
