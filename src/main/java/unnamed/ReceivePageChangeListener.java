/*
 * Keeps the receive screen's two list fragments in step with the pager. When page 0 or 1 is
 * selected, the outgoing fragment's work is cancelled and the matching fragment resumes and
 * becomes current. Its tab is then toggled, and the screen's list type is set to the page index.
 * The scroll callbacks do nothing, and indexes other than 0 and 1 only update the pending index.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.welrelin.fragment.ReceiveFragment;

public class ReceivePageChangeListener implements ViewPager.OnPageChangeListener {

	final ReceiveFragment fragment;

	private ReceivePageChangeListener(ReceiveFragment fragment) {
		this.fragment = fragment;
	}

	// 第二个参数不使用，仅供外部创建实例
	public ReceivePageChangeListener(ReceiveFragment fragment, ReceiveTabCheckListener ignored) {
		this(fragment);
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {
	}

	@Override
	public void onPageSelected(int i) {
		// A setCurrentItem call from ReceiveTabCheckListener also arrives here once the page
		// changes. This is where the fragments actually switch, whether the user swipes or taps a
		// tab.
		ReceiveFragment.setPendingIndex(fragment, i);
		if (ReceiveFragment.getPendingIndex(fragment) == 0) {
			// The outgoing page is cancelled and paused before the incoming one resumes and becomes
			// current. The tab and list type then follow the page index, 0 or 1.
			ReceiveFragment.getCurrentFragment(fragment).cancel();
			ReceiveFragment.getCurrentFragment(fragment).onPause();
			ReceiveFragment.getFirstFragment(fragment).onResume();
			ReceiveFragment.setCurrentFragment(fragment, ReceiveFragment.getFirstFragment(fragment));
			ReceiveFragment.getFirstTab(fragment).toggle();
			ReceiveFragment.setListTypeOf(fragment, 0);
		} else if (ReceiveFragment.getPendingIndex(fragment) == 1) {
			ReceiveFragment.getCurrentFragment(fragment).cancel();
			ReceiveFragment.getCurrentFragment(fragment).onPause();
			ReceiveFragment.getSecondFragment(fragment).onResume();
			ReceiveFragment.setCurrentFragment(fragment, ReceiveFragment.getSecondFragment(fragment));
			ReceiveFragment.getSecondTab(fragment).toggle();
			ReceiveFragment.setListTypeOf(fragment, 1);
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}
}
