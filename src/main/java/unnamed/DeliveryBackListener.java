/*
 * A click on the view this is attached to finishes the DeliveryActivity it was built with.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.DeliveryActivity;

public class DeliveryBackListener implements View.OnClickListener {

	final DeliveryActivity activity;

	public DeliveryBackListener(DeliveryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
