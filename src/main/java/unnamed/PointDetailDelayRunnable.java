/*
 * Sleeps 200 ms on whatever thread runs it, then sends message code 1 to the fragment's handler.
 * PointDetailHandler answers that code with onPostLoad(true).
 */
package unnamed;

import com.welrelin.fragment.PointDetailSubFragment;

public class PointDetailDelayRunnable implements Runnable {

	final PointDetailSubFragment fragment;

	public PointDetailDelayRunnable(PointDetailSubFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(200);
			PointDetailSubFragment.getHandler(fragment).sendEmptyMessage(1);
		} catch (InterruptedException e) {
			// If the sleep is interrupted, the stack trace is printed and no message is sent.
			e.printStackTrace();
		}
	}
}
