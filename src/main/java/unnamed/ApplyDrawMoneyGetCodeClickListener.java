/*
 * Starts a security-code request when its view is clicked, by calling the activity's static
 * invokeRequestVCode with the activity passed to the constructor.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.ApplyDrawMoneyActivity;

public class ApplyDrawMoneyGetCodeClickListener implements View.OnClickListener {
    final ApplyDrawMoneyActivity activity;


    public ApplyDrawMoneyGetCodeClickListener(ApplyDrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ApplyDrawMoneyActivity.invokeRequestVCode(activity);
    }
}
