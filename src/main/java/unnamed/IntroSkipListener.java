/*
 * The skip button stores needShow as false, opens InvisibleActivity and finishes the intro.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.IntroActivity;
import com.welrelin.activity.InvisibleActivity;
import com.welrelin.util.SharedPreferencesUtil;

public class IntroSkipListener implements View.OnClickListener {

    final IntroActivity activity;

    public IntroSkipListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is written before leaving, so later launches read it as already skipped.
        SharedPreferencesUtil.setBoolean("needShow", false);
        activity.baseStartActivity(InvisibleActivity.class);
        activity.finish();
    }
}
