/*
 * Maps the transfer screen's tab buttons to pager pages. Unfinished selects page 0 and finished
 * selects page 1, each after toggling its tab. TransferPageChangeListener then swaps the list
 * fragments once the pager reports the page.
 */
package unnamed;

import android.widget.RadioGroup;

import com.welrelin.R;
import com.welrelin.fragment.TransferFragment;

	public class TransferTabCheckListener implements RadioGroup.OnCheckedChangeListener {

		final TransferFragment fragment;

		public TransferTabCheckListener(TransferFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Any other checked ID changes nothing.
			if (checkedId == R.id.transfer_unfinished_radiobutton) {
				TransferFragment.getFirstTabButton(fragment).toggle();
				TransferFragment.getViewPager(fragment).setCurrentItem(0);
			} else if (checkedId == R.id.transfer_finished_radiobutton) {
				TransferFragment.getSecondTabButton(fragment).toggle();
				TransferFragment.getViewPager(fragment).setCurrentItem(1);
			}
		}
	}
