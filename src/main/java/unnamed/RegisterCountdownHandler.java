/*
 * Drives the resend countdown on the send-code button. While seconds remain, each message disables
 * the button, shows the count, decrements it and reposts itself one second later. At zero the
 * button is enabled again.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welrelin.activity.RegisterActivity;

public class RegisterCountdownHandler extends  Handler{
	final RegisterActivity activity;

	public RegisterCountdownHandler(RegisterActivity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(activity.getCountdownSeconds()>0) {
			activity.getSendCodeButton().setEnabled(false);
			activity.getSendCodeButton().setText(Integer.toString(activity.getCountdownSeconds()));
			activity.decrementCountdown();
			Message newMsg=Message.obtain();
			newMsg.what=msg.what;
			// For example, starting at 3, the button shows 3, 2 and 1 a second apart, then turns
			// back on.
			activity.handler.sendMessageDelayed(newMsg, 1000);
		} else {
			activity.getSendCodeButton().setEnabled(true);
			activity.getSendCodeButton().setText("立即获取");
		}
	}
}
