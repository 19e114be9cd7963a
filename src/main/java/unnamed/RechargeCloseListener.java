/*
 * Closes the recharge screen on click by finishing the activity, with no other state changed.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.RechargeActivity;

public class RechargeCloseListener implements View.OnClickListener{
	final RechargeActivity activity;

	public RechargeCloseListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
