/*
 * Mirror of the other toggle: on click, toggles the getWeixinRadio choice and unchecks the
 * getAlipayRadio one, so the two are never left both checked.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.RechargeActivity;

public class RechargeOtherToggleClickListener implements View.OnClickListener {
    final RechargeActivity activity;

    public RechargeOtherToggleClickListener(RechargeActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        RechargeActivity.getWeixinRadio(activity).toggle();
        RechargeActivity.getAlipayRadio(activity).setChecked(false);
    }
}
