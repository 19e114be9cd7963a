/*
 * Switches the transfer screen between its unfinished and finished list fragments as the pager
 * selects page 0 or 1. The current fragment's work is cancelled, and the incoming fragment resumes
 * and becomes current. Its tab then toggles, and the list type is set to the page index. Unlike
 * the receive screen's listener, this one does not pause the outgoing fragment.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.welrelin.fragment.TransferFragment;

public class TransferPageChangeListener implements ViewPager.OnPageChangeListener {

	final TransferFragment fragment;

	private TransferPageChangeListener(TransferFragment fragment) {
		this.fragment = fragment;
	}

	// 第二个参数不使用，仅供外部创建实例
	public TransferPageChangeListener(TransferFragment fragment, TransferRechargeHintReceiver ignored) {
		this(fragment);
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {
	}

	@Override
	public void onPageSelected(int i) {
		TransferFragment.setCurrentPage(fragment, i);
		// Pages other than 0 and 1 only update the stored page; the scroll callbacks do nothing.
		if (TransferFragment.getCurrentPage(fragment) == 0) {
			TransferFragment.getCurrentFragment(fragment).cancel();
			TransferFragment.getUnfinishedFragment(fragment).onResume();
			TransferFragment.setCurrentFragment(fragment, TransferFragment.getUnfinishedFragment(fragment));
			TransferFragment.getFirstTabButton(fragment).toggle();
			TransferFragment.setListTypeOf(fragment, 0);
		} else if (TransferFragment.getCurrentPage(fragment) == 1) {
			TransferFragment.getCurrentFragment(fragment).cancel();
			TransferFragment.getFinishedFragment(fragment).onResume();
			TransferFragment.setCurrentFragment(fragment, TransferFragment.getFinishedFragment(fragment));
			TransferFragment.getSecondTabButton(fragment).toggle();
			TransferFragment.setListTypeOf(fragment, 1);
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}
}
