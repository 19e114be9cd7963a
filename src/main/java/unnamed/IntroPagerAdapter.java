/*
 * Feeds a fixed list of prebuilt intro page views to a ViewPager. Each page's key object is the
 * view itself.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.welrelin.activity.IntroActivity;

import java.util.ArrayList;

public class IntroPagerAdapter extends PagerAdapter {

    final IntroActivity activity;
    private ArrayList<View> pages = null;

    public IntroPagerAdapter(IntroActivity activity, ArrayList p) {
        super();
        this.activity = activity;
        pages = p;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing.
        return (pages != null) ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A plain identity check is enough because instantiateItem returns the page view itself as
        // the key.
        return (view == object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter saves no state of its own.
        return null;
    }
}
