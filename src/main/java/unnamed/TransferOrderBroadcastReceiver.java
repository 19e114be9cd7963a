/*
 * Refreshes a single transfer order while the fragment shows the PROCESSING list. Bid and approved
 * broadcasts both pass the order ID to updateTransferOrder. Other actions, and other list types,
 * are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrelin.Constants;
import com.welrelin.fragment.TransferSubFragment;

public class TransferOrderBroadcastReceiver extends BroadcastReceiver {

	final TransferSubFragment fragment;

	public TransferOrderBroadcastReceiver(TransferSubFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The ID is read before the action is checked. A missing extra gives 0, which is passed on
		// as "0".
		int orderID = intent.getIntExtra("orderID", 0);
		if (action.equals(Constants.Broadcast.BROADCAST_ORDER_BID)) {
			if (fragment.mListType == Constants.ListType.PROCESSING) {
				fragment.updateTransferOrder(String.valueOf(orderID));
			}
		} else if (action.equals(Constants.Broadcast.BROADCAST_ORDER_APPROVED)) {
			if (fragment.mListType == Constants.ListType.PROCESSING) {
				fragment.updateTransferOrder(String.valueOf(orderID));
			}
		}
	}
}
