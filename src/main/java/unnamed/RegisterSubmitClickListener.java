/*
 * Passes the submit click straight to the register activity's submission method; this listener
 * reads no fields and does no checks itself.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.RegisterActivity;

public class RegisterSubmitClickListener  implements View.OnClickListener {
	final RegisterActivity activity;
	public RegisterSubmitClickListener(RegisterActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.submitRegistrationFromActivity();
	}
}
