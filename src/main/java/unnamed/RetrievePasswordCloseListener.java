/*
 * Closes the password recovery screen on click by finishing its activity; nothing else is reset.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.RetrievePasswordActivity;

public class RetrievePasswordCloseListener  implements View.OnClickListener{

	final RetrievePasswordActivity activity;

	public RetrievePasswordCloseListener(RetrievePasswordActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
