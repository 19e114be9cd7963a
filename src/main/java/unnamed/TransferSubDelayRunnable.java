/*
 * Sleeps 200 ms on whatever thread runs it, then sends message code 1 to the handler that
 * getOrderHandler returns for the transfer list fragment.
 */
package unnamed;

import com.welrelin.fragment.TransferSubFragment;

public class TransferSubDelayRunnable implements Runnable {

	final TransferSubFragment fragment;

	public TransferSubDelayRunnable(TransferSubFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(200);
			TransferSubFragment.getOrderHandler(fragment).sendEmptyMessage(1);
		} catch (InterruptedException e) {
			// An interrupted sleep prints the stack trace and sends no message.
			e.printStackTrace();
		}
	}
}
