package unnamed;

import android.view.View;

/**
 * Finds a view by its integer id.
 */
public interface ViewFinder {
	View findView(int viewId);
}
