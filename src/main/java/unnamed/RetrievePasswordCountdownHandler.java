/*
 * Runs the resend countdown for the password screen. While getCountdown() is above zero, each
 * message disables the button, shows the seconds left, decrements the count and reposts itself
 * after 1000 ms. At zero the button reads "立即获取" and is enabled again.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welrelin.activity.RetrievePasswordActivity;

public class RetrievePasswordCountdownHandler extends  Handler{
	final RetrievePasswordActivity activity;

	public RetrievePasswordCountdownHandler(RetrievePasswordActivity activity){
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(activity.getCountdown()>0) {
			activity.getSendCodeButton().setEnabled(false);
			activity.getSendCodeButton().setText(
					Integer.toString(activity.getCountdown()));
			// The returned value is ignored; only the decrement matters.
			activity.getAndDecrementCountdown();
			Message newMsg=Message.obtain();
			newMsg.what=msg.what;
			activity.handler.sendMessageDelayed(newMsg, 1000);
		} else {
			activity.getSendCodeButton().setEnabled(true);
			activity.getSendCodeButton().setText("立即获取");
		}
	}
}
