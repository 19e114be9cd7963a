/*
 * Keeps the image-flip pager in step with its three-tab radio group: each checked tab toggles its
 * radio button and moves the pager to that tab's page.
 */
package unnamed;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.welrelin.R;
import com.welrelin.fragment.ImageFlipFragment;

public class ImageFlipTabCheckedListener implements OnCheckedChangeListener{

	
	final ImageFlipFragment fragment;
	
	public ImageFlipTabCheckedListener(ImageFlipFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Tab ids map to pager pages 0, 1 and 2; any other id is ignored.
		if(checkedId==R.id.first_image_flip_tab){
			// Calling toggle on a radio button that is already checked leaves it checked, because
			// a RadioButton does not uncheck itself through toggle.
			fragment.getFirstTab().toggle();
			fragment.getPager().setCurrentItem(0);
		}else if(checkedId==R.id.second_image_flip_tab){
			fragment.getSecondTab().toggle();
			fragment.getPager().setCurrentItem(1);
		}else if(checkedId==R.id.third_image_flip_tab){
			fragment.getThirdTab().toggle();
			fragment.getPager().setCurrentItem(2);
		}

	}

}
