/*
 * On click, toggles the getAlipayRadio choice and unchecks the getWeixinRadio one, so the two
 * payment choices are never left both checked.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.RechargeActivity;

public class RechargeCheckToggleClickListener implements View.OnClickListener {
    final RechargeActivity activity;

    public RechargeCheckToggleClickListener(RechargeActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View arg0) {
        RechargeActivity.getAlipayRadio(activity).toggle();
        RechargeActivity.getWeixinRadio(activity).setChecked(false);
    }
}
