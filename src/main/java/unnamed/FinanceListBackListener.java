package unnamed;

import android.view.View;

import com.welrelin.activity.MoreFinanceListActivity;

/**
 * Back button: closes the finance list screen, no result set.
 */
public class FinanceListBackListener implements View.OnClickListener {

	final MoreFinanceListActivity activity;

	public FinanceListBackListener(MoreFinanceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
