/*
 * A click on the view this is attached to finishes the MoreIntercalateActivity it was built with.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.MoreIntercalateActivity;

public class IntercalateBackListener implements View.OnClickListener {

	final MoreIntercalateActivity activity;

	public IntercalateBackListener(MoreIntercalateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
