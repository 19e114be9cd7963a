/*
 * Drives the one-second countdown on the security-code button of the withdrawal activity, reading
 * and decrementing the counter that the activity holds.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welrelin.R;
import com.welrelin.activity.ApplyDrawMoneyActivity;

public class ApplyDrawMoneyCountdownHandler extends Handler {
    final ApplyDrawMoneyActivity activity;

    public ApplyDrawMoneyCountdownHandler(ApplyDrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // While the counter is positive, the button stays disabled and shows the counter. For
        // example, starting at 3 it shows 3, 2 and 1 a second apart, then re-enables with the
        // get-code text.
        if (ApplyDrawMoneyActivity.getCountdown(activity) > 0) {
            ApplyDrawMoneyActivity.getBtnGetCode(activity).setEnabled(false);
            ApplyDrawMoneyActivity.getBtnGetCode(activity).setText(Integer.toString(ApplyDrawMoneyActivity.getCountdown(activity)));
            ApplyDrawMoneyActivity.decrementCountdown(activity);

            Message message = Message.obtain();
            message.what = msg.what;
            // A new Message with the same what code is queued one second later through the
            // activity's handler field, which keeps the loop going.
            activity.handler.sendMessageDelayed(message, 1000L);
        } else {
            ApplyDrawMoneyActivity.getBtnGetCode(activity).setEnabled(true);
            ApplyDrawMoneyActivity.getBtnGetCode(activity).setText(activity.mContext.getString(R.string.get_security_code));
        }


    }
}
