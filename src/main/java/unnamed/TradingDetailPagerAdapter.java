/*
 * Pager adapter that serves a fixed list of ready-made views. Each page's key object is the view
 * itself; it is added to the container at index 0 when instantiated and removed when destroyed.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.welrelin.activity.TradingDetailActivity;

import java.util.ArrayList;

public class TradingDetailPagerAdapter extends PagerAdapter {
  final TradingDetailActivity activity;
  private ArrayList<View> views = null;

  public TradingDetailPagerAdapter(TradingDetailActivity activity, ArrayList views) {
    this.activity = activity;
    this.views = views;
  }

  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView(this.views.get(position));
  }

  /**
   * A null list gives zero pages instead of throwing.
   */
  public int getCount() {
    if (this.views != null)
      return this.views.size();
    return 0;
  }

  public Object instantiateItem(ViewGroup container, int position) {
    container.addView(this.views.get(position), 0);
    return this.views.get(position);
  }

  public boolean isViewFromObject(View view, Object object) {
    // An identity check works here because instantiateItem returns the view itself as the key.
    return view == object;
  }

  public Parcelable saveState() {
    return null;
  }
}
