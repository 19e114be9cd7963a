/*
 * Copies one checkbox's checked state onto every delivery area of a MoreDeliveryActivity, then
 * tells that activity's adapter to redraw its rows.
 */
package unnamed;

import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welrelin.activity.MoreDeliveryActivity;
import com.welrelin.model.Area;

public class AreaCheckChangeListener implements
		CompoundButton.OnCheckedChangeListener {

	final MoreDeliveryActivity activity;
	final CheckBox checkBox;
	
	public AreaCheckChangeListener(MoreDeliveryActivity activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		Log.d("MoreDeliveryActivity",	"checkBox.isChecked():" + checkBox.isChecked());
		// The value comes from the stored checkBox, not from the isChecked argument. The
		// notifyDataSetChanged call after the loop is what makes the list show the new flags.
		for(Area area : MoreDeliveryActivity.getAreas(activity))	{
			area.isDelivery = checkBox.isChecked();
		}
		activity.adapter.notifyDataSetChanged();
	}

}
