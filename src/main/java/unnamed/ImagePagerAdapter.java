/*
 * Serves a fixed list of prebuilt views to a ViewPager. A view is added to the container when its
 * page is created and the same view is removed when the page is destroyed.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.welrelin.fragment.ImageFlipFragment;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter{

	//界面列表
	private ArrayList<View> pageViews=null;
	final ImageFlipFragment fragment;
	
	public ImagePagerAdapter(ImageFlipFragment mFragment,ArrayList adaptViews){
		super();
		this.fragment=mFragment;
		pageViews=adaptViews;
	}
	@Override
	public int getCount() {
		// A null list reports zero pages, so the pager shows nothing rather than failing.
		return pageViews!=null?pageViews.size():0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// An identity check is enough because instantiateItem returns the page view itself as the
		// key object.
		return arg0==arg1;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pageViews.get(position));
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pageViews.get(position), 0);
		return pageViews.get(position);
	}
	@Override
	public Parcelable saveState() {
		return null;
	}


}
