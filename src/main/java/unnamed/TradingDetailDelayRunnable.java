/*
 * Sleeps 200 ms on whatever thread runs it, then sends message code 1 to the trading detail
 * fragment's handler. TradingDetailHandler maps that code to onPostLoad(true).
 */
package unnamed;

import com.welrelin.fragment.TradingDetailSubFragment;

public class TradingDetailDelayRunnable implements Runnable {

	final TradingDetailSubFragment fragment;

	public TradingDetailDelayRunnable(TradingDetailSubFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(200);
			TradingDetailSubFragment.getHandler(fragment).sendEmptyMessage(1);
		} catch (InterruptedException e) {
			// An interrupted sleep prints the stack trace and sends nothing.
			e.printStackTrace();
		}
	}
}
