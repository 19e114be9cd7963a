/*
 * Keeps an ImageFlipFragment's position, current image and tab selection in step with a ViewPager.
 * Only page selection is handled; the two scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.welrelin.fragment.ImageFlipFragment;

public class ImagePageChangeListener implements OnPageChangeListener{

	final ImageFlipFragment fragment;
	
	private ImagePageChangeListener(ImageFlipFragment fragment){
		this.fragment=fragment;
	}

	public ImagePageChangeListener(ImageFlipFragment fragment, ImageFlipTabCheckedListener tabListener){
		this(fragment);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// The position is stored first, and the branches below read it back through the static
		// accessors.
		ImageFlipFragment.setPosition(fragment, arg0);
		// Pages 0, 1 and 2 select the first, second and third image and toggle the matching tab.
		// Any other index updates the stored position only.
		if(ImageFlipFragment.getPosition(fragment)==0){
			ImageFlipFragment.setCurrentImage(fragment, ImageFlipFragment.getFirstImage(fragment));
			fragment.getFirstTab().toggle();
		}else if(ImageFlipFragment.getPosition(fragment)==1){
			ImageFlipFragment.setCurrentImage(fragment, ImageFlipFragment.getSecondImage(fragment));
			fragment.getSecondTab().toggle();
		}else if(ImageFlipFragment.getPosition(fragment)==2){
			ImageFlipFragment.setCurrentImage(fragment, ImageFlipFragment.getThirdImage(fragment));
			fragment.getThirdTab().toggle();
		}

	}

}
