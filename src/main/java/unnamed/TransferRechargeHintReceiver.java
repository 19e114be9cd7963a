/*
 * Handles broadcasts for the transfer screen. It moves the pager to the first page, and for the
 * show-recharge-hint action it also opens the hint dialog.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrelin.Constants;
import com.welrelin.fragment.TransferFragment;

public class TransferRechargeHintReceiver extends BroadcastReceiver {

	final TransferFragment fragment;

	public TransferRechargeHintReceiver(TransferFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The pager moves to page 0 for every action received, before the action is checked.
		TransferFragment.getViewPager(fragment).setCurrentItem(0);
		String action = intent.getAction();
		if (action.equals(Constants.Broadcast.BROADCAST_SHOW_RECHARGE_HINT)) {
			TransferFragment.showHintDialogFor(fragment);
		}
	}
}
