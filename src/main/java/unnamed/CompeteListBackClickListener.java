/*
 * Finishes the competitor-list activity passed to the constructor when its view is clicked, acting
 * as that screen's back button.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.CompeteListActivity;

public class CompeteListBackClickListener implements View.OnClickListener {
    final CompeteListActivity activity;


    public CompeteListBackClickListener(CompeteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
