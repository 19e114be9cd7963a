/*
 * Closes the recharge screen on any broadcast it receives; the intent is not inspected, so the
 * filter it is registered with decides which broadcasts end the screen.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrelin.activity.RechargeActivity;

public class RechargeFinishReceiver extends BroadcastReceiver {
    final RechargeActivity activity;

    public RechargeFinishReceiver(RechargeActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
