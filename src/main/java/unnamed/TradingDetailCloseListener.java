/*
 * Click handler that closes the trading detail screen by finishing its activity; it does nothing
 * else.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.TradingDetailActivity;

public class TradingDetailCloseListener implements View.OnClickListener {
  final TradingDetailActivity activity;

  public TradingDetailCloseListener(TradingDetailActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    this.activity.finish();
  }
}
