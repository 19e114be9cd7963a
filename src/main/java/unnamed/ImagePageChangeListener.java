package unnamed;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.welrelin.fragment.ImageFlipFragment;

public class ImagePageChangeListener implements OnPageChangeListener{

	final ImageFlipFragment fragment;
	
	private ImagePageChangeListener(ImageFlipFragment fragment){
		this.fragment=fragment;
	}

	/**
	 * The tab listener argument is accepted but not kept.
	 */
	public ImagePageChangeListener(ImageFlipFragment fragment, FinanceTabCheckedListener tabListener){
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
		// Position is stored first; pages 0 to 2 also switch image and tab, any other only updates
		// the position.
		fragment.setPosition(arg0);
		if(fragment.getPosition()==0){
			fragment.setCurrentImage(fragment.getFirstImage());
			fragment.getFirstTab().toggle();
		}else if(fragment.getPosition()==1){
			fragment.setCurrentImage(fragment.getSecondImage());
			fragment.getSecondTab().toggle();
		}else if(fragment.getPosition()==2){
			fragment.setCurrentImage(fragment.getThirdImage());
			fragment.getThirdTab().toggle();
		}

	}

}
