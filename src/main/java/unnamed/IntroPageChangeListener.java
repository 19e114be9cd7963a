package unnamed;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.welrelin.activity.IntroActivity;

/**
 * Marks the indicator child of the selected intro page as selected; without an indicator it does
 * nothing.
 */
public class IntroPageChangeListener implements ViewPager.OnPageChangeListener {

	final IntroActivity activity;
	final ViewGroup indicator;

	public IntroPageChangeListener(IntroActivity activity, ViewGroup indicator) {
		this.activity = activity;
		this.indicator = indicator;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (indicator != null) {
			for (int i = 0; i < indicator.getChildCount(); i++) {
				indicator.getChildAt(i).setSelected(i == position);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
