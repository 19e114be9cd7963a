/*
 * Merges the orders the user has won into the competing list and announces them in a hint dialog.
 * A non-error reply is parsed into orders. On the COMPETING list, each order either replaces the
 * cached entry with the same ID or is inserted at the top. A dialog then lists the orders, and the
 * stored deal-list preference is reset.
 */
package unnamed;

import android.content.Context;

import com.welrelin.Constants;
import com.welrelin.dialog.OrderHintDialog;
import com.welrelin.fragment.ReceiveSubFragment;
import com.welrelin.model.Order;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.SharedPreferencesUtil;

import java.util.ArrayList;

import org.apache.http.Header;

public class ReceiveOrdersMergeRequestHandler extends BaseTextRequestHandler {

	final ReceiveSubFragment fragment;

	public ReceiveOrdersMergeRequestHandler(ReceiveSubFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);

		if (!checkIsErrorResponse(content)) {
			ArrayList<Order> tempList = Order.createListFromJson(content);
			int dealCount = tempList.size();
			if (fragment.mListType == ReceiveSubFragment.COMPETING) {
				// itemCount is read again for each order, so an order inserted earlier is matched
				// if the reply repeats its ID. New orders each go to index 0, so they end up in
				// reverse reply order: cached [3, 5] with reply [5, 8, 9] gives [9, 8, 3, 5], with
				// 5 replaced in place.
				for (int i = 0; i < dealCount; i++) {
					int itemCount = fragment.mCachedListData.size();
					boolean exist = false;
					for (int j = 0; j < itemCount; j++) {
						if (tempList.get(i).mOrderID == fragment.mCachedListData.get(j).mOrderID) {
							fragment.mCachedListData.set(j, tempList.get(i));
							fragment.mAdapter.notifyDataSetChanged();
							exist = true;
							break;
						}
					}
					if (!exist) {
						fragment.mCachedListData.add(0, tempList.get(i));
						fragment.mAdapter.notifyDataSetChanged();
					}
				}
			}
			if (dealCount != 0) {
				OrderHintDialog dialog = new OrderHintDialog(fragment.mContext);
				dialog.setOrderList(tempList);
				dialog.setOrderCount(dealCount);
				// The OK button gets a listener only for a single order; the cancel listener
				// confirms all dealCount orders.
				if (dealCount == 1) {
					dialog.setOnOKClickListener(new OrderHintOkListener(this, tempList, dialog));
				}
				dialog.setOnCancelClickListener(new OrderHintCancelListener(this, dealCount, tempList, dialog));
				dialog.show();
			}
			// The preference is reset after every non-error reply, including one with no orders,
			// and is left alone when the reply is an error.
			SharedPreferencesUtil.setString(Constants.SharedPreferenceKey.DEAL_ORDER_LIST, "");
		}
	}
}
