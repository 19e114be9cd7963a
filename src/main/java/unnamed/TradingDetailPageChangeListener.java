/*
 * Keeps the trading detail screen in step with its two-page pager. When a page is selected, it
 * records the index and cancels the loading dialog. It then tells that page's fragment it was
 * selected, calls the fragment's onResume, makes it the current fragment and toggles its radio
 * button. Page 0 is the track page and page 1 the shop page.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.welrelin.activity.TradingDetailActivity;

public class TradingDetailPageChangeListener implements ViewPager.OnPageChangeListener {
  final TradingDetailActivity activity;

  private TradingDetailPageChangeListener(TradingDetailActivity activity) {
    this.activity = activity;
  }

  public TradingDetailPageChangeListener(TradingDetailActivity activity, TradingDetailTabListener tabListener) {
    this(activity);
  }

  public void onPageScrollStateChanged(int state) {
  }

  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  /**
   * Any index other than 0 or 1 only updates the stored index.
   */
  public void onPageSelected(int position) {
    TradingDetailActivity.setCurrentIndex(this.activity, position);
    // The branch reads the index back from the activity, so it follows the value just stored.
    if (TradingDetailActivity.getCurrentIndex(this.activity) == 0) {
      TradingDetailActivity.getLoadingDialog(this.activity).cancel();
      TradingDetailActivity.getTrackFragment(this.activity).onSelected();
      TradingDetailActivity.getTrackFragment(this.activity).onResume();
      TradingDetailActivity.setCurrentFragment(this.activity, TradingDetailActivity.getTrackFragment(this.activity));
      TradingDetailActivity.getTrackRadioButton(this.activity).toggle();
    } else if (TradingDetailActivity.getCurrentIndex(this.activity) == 1) {
      TradingDetailActivity.getLoadingDialog(this.activity).cancel();
      TradingDetailActivity.getShopFragment(this.activity).onSelected();
      TradingDetailActivity.getShopFragment(this.activity).onResume();
      TradingDetailActivity.setCurrentFragment(this.activity, TradingDetailActivity.getShopFragment(this.activity));
      TradingDetailActivity.getShopRadioButton(this.activity).toggle();
    }
  }
}
