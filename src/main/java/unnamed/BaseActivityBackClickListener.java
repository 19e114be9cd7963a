/*
 * Generic back-button listener that finishes whichever BaseActivity it was constructed with when
 * its view is clicked.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.BaseActivity;

public class BaseActivityBackClickListener implements View.OnClickListener {
    final BaseActivity activity;


    public BaseActivityBackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
