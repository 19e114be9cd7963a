/*
 * A click on the view this is attached to finishes the finance detail activity it was built with.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.MoreFinanceDetailActivity;

public class FinanceBackListener implements View.OnClickListener {

	final MoreFinanceDetailActivity activity;

	public FinanceBackListener(MoreFinanceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
