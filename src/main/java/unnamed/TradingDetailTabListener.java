/*
 * Maps the trading detail tab radio buttons to pager pages. The track button selects page 0 and
 * the shop button page 1, each toggling its button first; any other checked id is ignored.
 */
package unnamed;

import android.widget.RadioGroup;

import com.welrelin.R;
import com.welrelin.activity.TradingDetailActivity;

public class TradingDetailTabListener implements RadioGroup.OnCheckedChangeListener {
  final TradingDetailActivity activity;

  public TradingDetailTabListener(TradingDetailActivity activity) {
    this.activity = activity;
  }

  public void onCheckedChanged(RadioGroup group, int checkedId) {
    if (checkedId == R.id.track_detail_rb) {
      TradingDetailActivity.getTrackRadioButton(this.activity).toggle();
      TradingDetailActivity.getViewPager(this.activity).setCurrentItem(0);
      return;
    }
    if (checkedId == R.id.shop_detail_rb) {
      TradingDetailActivity.getShopRadioButton(this.activity).toggle();
      TradingDetailActivity.getViewPager(this.activity).setCurrentItem(1);
    }
  }
}
