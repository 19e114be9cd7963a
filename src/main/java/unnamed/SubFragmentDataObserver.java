/*
 * Shows the fragment's empty view when its adapter reports a change and holds no items. A change
 * that leaves items does not hide the empty view here.
 */
package unnamed;

import android.database.DataSetObserver;

import com.welrelin.fragment.SubFragment;

public class SubFragmentDataObserver extends DataSetObserver {

	final SubFragment fragment;

	public SubFragmentDataObserver(SubFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onChanged() {
		if (fragment.mAdapter.getCount() == 0) {
			SubFragment.showEmptyView(fragment);
		}
	}
}
