/*
 * A click on the view this is attached to finishes the MorePasswordActivity it was built with.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.MorePasswordActivity;

public class PasswordBackListener implements View.OnClickListener {

	final MorePasswordActivity activity;

	public PasswordBackListener(MorePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
