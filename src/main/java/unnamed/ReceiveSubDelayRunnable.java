/*
 * Sleeps 200 ms on whatever thread runs it, then sends message code 1 to the receive fragment's
 * handler. ReceiveSubHandler answers that code with onPostLoad(true).
 */
package unnamed;

import com.welrelin.fragment.ReceiveSubFragment;

public class ReceiveSubDelayRunnable implements Runnable {

	final ReceiveSubFragment fragment;

	public ReceiveSubDelayRunnable(ReceiveSubFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(200);
			ReceiveSubFragment.getHandler(fragment).sendEmptyMessage(1);
		} catch (InterruptedException e) {
			// If interrupted, only the stack trace is printed and no message is sent.
			e.printStackTrace();
		}
	}
}
