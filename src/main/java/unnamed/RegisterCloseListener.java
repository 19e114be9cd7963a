/*
 * Closes the register screen on click by finishing the activity; nothing entered is saved first.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.RegisterActivity;

public class RegisterCloseListener implements View.OnClickListener {
	final RegisterActivity activity;

	public RegisterCloseListener(RegisterActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
