/*
 * Hides the relogin dialog, blanks the saved cookie, then starts login as the root of a new task;
 * the handler field is stored but unused here.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welrelin.Constants;
import com.welrelin.activity.LoginActivity;
import com.welrelin.dialog.GeneralHintDialog;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.SharedPreferencesUtil;

/**
 * The session has expired: forgets the stored cookie and opens the login screen in place of every
 * open screen.
 */
public class ReloginClickListener implements View.OnClickListener {

	final BaseTextRequestHandler handler;
	final Context context;
	final GeneralHintDialog dialog;

	public ReloginClickListener(BaseTextRequestHandler handler, Context context, GeneralHintDialog dialog) {
		this.handler = handler;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		SharedPreferencesUtil.setString(Constants.SharedPreferenceKey.COOKIE, "");
		Intent intent = new Intent(context, LoginActivity.class);
		// NEW_TASK allows a non-activity context, and CLEAR_TASK drops the task's older
		// activities, so back cannot return to a screen of the expired session.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}
}
