/*
 * Passes a send-code button click straight to the register activity's verification code request;
 * this listener does no checks of its own.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.RegisterActivity;

public class RegisterSendCodeClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	public RegisterSendCodeClickListener(RegisterActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.requestVerificationCodeFromActivity();
	}
}
