/*
 * Reacts to order broadcasts only while the fragment shows the COMPETING list. A new-order
 * broadcast loads that order by its ID, and a won-order broadcast opens the order hint. Other
 * actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrelin.Constants;
import com.welrelin.fragment.ReceiveSubFragment;

public class ReceiveOrderBroadcastReceiver extends BroadcastReceiver {

	final ReceiveSubFragment fragment;

	public ReceiveOrderBroadcastReceiver(ReceiveSubFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(Constants.Broadcast.BROADCAST_ORDER_NEW)) {
			if (fragment.mListType == ReceiveSubFragment.COMPETING) {
				// A missing orderID extra becomes 0, which is passed on as the string "0".
				int orderID = intent.getIntExtra("orderID", 0);
				fragment.loadNewOrder(String.valueOf(orderID));
			}
		} else if (action.equals(Constants.Broadcast.BROADCAST_ORDER_WIN)) {
			if (fragment.mListType == ReceiveSubFragment.COMPETING) {
				ReceiveSubFragment.showOrderHintFor(fragment);
			}
		}
	}
}
