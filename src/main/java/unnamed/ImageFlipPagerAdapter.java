/*
 * Serves a fixed list of ImageViews to the flip dialog's pager, attaching and detaching the same
 * view objects for each page position.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrelin.dialog.ImageFlipDialog;

import java.util.ArrayList;

public class ImageFlipPagerAdapter extends PagerAdapter {

    private ArrayList<ImageView> views = null;

    final ImageFlipDialog dialog;

    public ImageFlipPagerAdapter(ImageFlipDialog dialog, ArrayList<ImageView> views) {
        super();
        this.dialog = dialog;
        this.views = views;
    }

    @Override
    public int getCount() {
        // With no list, the pager gets zero pages.
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object key) {
        // Each page key is its view, as returned by instantiateItem, so matching is by object
        // identity.
        return view == key;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal is required because a view cannot be added to a container while it still has a
        // parent.
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view goes in at child index 0 and is itself returned as the page key.
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public Parcelable saveState() {
        // No state is kept when the pager saves its state.
        return null;
    }
}
