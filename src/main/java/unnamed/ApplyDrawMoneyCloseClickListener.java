/*
 * Click handler that ends the given withdrawal activity with finish, doing the same as the back
 * listener beside it.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.ApplyDrawMoneyActivity;

public class ApplyDrawMoneyCloseClickListener implements View.OnClickListener {
    final ApplyDrawMoneyActivity activity;

    public ApplyDrawMoneyCloseClickListener(ApplyDrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
