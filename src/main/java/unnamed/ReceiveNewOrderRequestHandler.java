/*
 * Fetches a single new order and puts it at the top of the cached list, so the adapter shows it
 * first.
 */
package unnamed;

import android.content.Context;

import com.welrelin.fragment.ReceiveSubFragment;
import com.welrelin.model.Order;
import com.welrelin.network.BaseTextRequestHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class ReceiveNewOrderRequestHandler extends BaseTextRequestHandler {

	final ReceiveSubFragment fragment;

	public ReceiveNewOrderRequestHandler(ReceiveSubFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);

		if (!checkIsErrorResponse(content)) {
			ArrayList<Order> tempList = Order.createListFromJson(content);
			// An empty reply changes nothing, and any orders after the first one are ignored.
			if (tempList.size() != 0) {
				Order order = tempList.get(0);
				// The ID check keeps the same order from being added to the cached list twice.
				if (!ReceiveSubFragment.containsOrderFor(fragment, order.mOrderID)) {
					fragment.mCachedListData.add(0, order);
					fragment.mAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
