/*
 * The save button delegates to MoreDeliveryActivity.submitDeliveryAreas, passing the activity this
 * listener was built with.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.MoreDeliveryActivity;

public class MoreDeliverySaveListener implements View.OnClickListener {
	
	final MoreDeliveryActivity activity;

	public MoreDeliverySaveListener(MoreDeliveryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MoreDeliveryActivity.submitDeliveryAreas(activity);
	}
}
