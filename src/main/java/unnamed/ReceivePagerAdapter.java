/*
 * Serves a fixed list of page views to the receive screen's ViewPager. Each page object is the
 * view itself, which is why isViewFromObject compares by identity.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.welrelin.fragment.ReceiveFragment;

import java.util.ArrayList;

public class ReceivePagerAdapter extends PagerAdapter {

	final ReceiveFragment fragment;
	private ArrayList<View> views = null;

	//构造方法，参数是我们的页卡
	public ReceivePagerAdapter(ReceiveFragment fragment, ArrayList views) {
		this.fragment = fragment;
		this.views = views;
	}

	@Override
	public int getCount() {
		// A null list yields zero pages instead of failing.
		return (views != null) ? views.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inserting at index 0 puts the page first among the container's children; destroyItem
		// later removes the same view by its position.
		container.addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public Parcelable saveState() {
		// Returning null tells the pager that the adapter has no state to save.
		return null;
	}
}
