/*
 * Requests a verification code that matches the screen's mode: login mode asks for the login code,
 * and any other mode falls through to the pay password code.
 */
package unnamed;

import android.view.View;

import com.welrelin.Constants;
import com.welrelin.activity.RetrievePasswordActivity;

public class RetrievePasswordSendCodeListener implements View.OnClickListener {

	final RetrievePasswordActivity activity;

	public RetrievePasswordSendCodeListener(RetrievePasswordActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.getMode() == Constants.PasswordType.LOGIN) {
			activity.callRequestLoginCode();
		} else {
			activity.callRequestPayCode();
		}
	}
}
