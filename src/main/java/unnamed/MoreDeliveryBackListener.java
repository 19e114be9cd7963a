/*
 * A click on the view this is attached to finishes the MoreDeliveryActivity it was built with.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.MoreDeliveryActivity;

public class MoreDeliveryBackListener implements View.OnClickListener {

	final MoreDeliveryActivity activity;

	public MoreDeliveryBackListener(MoreDeliveryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
