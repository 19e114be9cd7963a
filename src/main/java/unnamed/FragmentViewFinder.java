package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Looks views up by id across the activity's whole content hierarchy.
 */
public class FragmentViewFinder implements ViewFinder {

    final FragmentActivity activity;

    public FragmentViewFinder(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public View findView(int id) {
        return activity.findViewById(id);
    }
}
