/*
 * Closes the withdrawal activity when its view is clicked, by calling finish on the activity
 * passed to the constructor.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.ApplyDrawMoneyActivity;

public class ApplyDrawMoneyBackClickListener implements View.OnClickListener {
    final ApplyDrawMoneyActivity activity;


    public ApplyDrawMoneyBackClickListener(ApplyDrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
