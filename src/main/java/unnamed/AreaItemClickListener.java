/*
 * Handles a pick in the district dialog. It closes the dialog, then shows the chosen area's name
 * and stores its id on the register activity, using the tapped position i as an index into
 * getAreas().
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welrelin.activity.RegisterActivity;
import com.welrelin.widget.CustomDialog;

public class AreaItemClickListener  implements AdapterView.OnItemClickListener{
	final RegisterActivity activity;
	final CustomDialog dialog;

	public AreaItemClickListener(RegisterActivity activity,CustomDialog dialog){
		this.activity=activity;
		this.dialog=dialog;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		dialog.cancel();
		activity.getDistrictView().setText(activity.getAreas().get(i).areaName);

		activity.setAreaId(activity.getAreas().get(i).areaId);
	}
}
