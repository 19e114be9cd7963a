/*
 * Submits the reset in the screen's mode: login mode resets the login password, and every other
 * mode resets the pay password, matching the send-code listener.
 */
package unnamed;

import android.view.View;

import com.welrelin.Constants;
import com.welrelin.activity.RetrievePasswordActivity;

public class RetrievePasswordSubmitListener implements View.OnClickListener{
	final RetrievePasswordActivity activity;

	public RetrievePasswordSubmitListener(RetrievePasswordActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.getMode() == Constants.PasswordType.LOGIN) {
			activity.callResetLoginPassword();
		} else {
			activity.callResetPayPassword();
		}
	}
}
