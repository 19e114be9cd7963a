/*
 * Turns a tab selection on the receive screen into a pager move: the new-order button selects page
 * 0 and the other button selects page 1. The fragment switch itself happens in
 * ReceivePageChangeListener once the pager reports the page.
 */
package unnamed;

import android.widget.RadioGroup;

import com.welrelin.R;
import com.welrelin.fragment.ReceiveFragment;

	public class ReceiveTabCheckListener implements RadioGroup.OnCheckedChangeListener {

		final ReceiveFragment fragment;

		public ReceiveTabCheckListener(ReceiveFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// A checked ID matching neither button falls through both branches and changes
			// nothing.
			if (checkedId == R.id.radio_button_new_order) {
				ReceiveFragment.getFirstTab(fragment).toggle();
				ReceiveFragment.getViewPager(fragment).setCurrentItem(0);
			} else if (checkedId == R.id.radio_button_new_act) {
				ReceiveFragment.getSecondTab(fragment).toggle();
				ReceiveFragment.getViewPager(fragment).setCurrentItem(1);
			}
		}
	}
