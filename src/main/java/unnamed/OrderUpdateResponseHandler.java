/*
 * Parses a refreshed order list reply with Gson, merges it into the fragment's cached list and
 * then asks the adapter to redraw. An error reply or text that won't parse leaves the cache
 * untouched.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welrelin.fragment.TransferSubFragment;
import com.welrelin.model.GsonBean;
import com.welrelin.model.OrderForGson;
import com.welrelin.model.OrderList;
import com.welrelin.network.BaseTextRequestHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class OrderUpdateResponseHandler extends BaseTextRequestHandler {

	final TransferSubFragment fragment;

	public OrderUpdateResponseHandler(TransferSubFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	/**
	 * Merges the refreshed orders by id: a cached order is replaced in place, an unknown one is
	 * inserted at the top.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);

		if (!checkIsErrorResponse(content)) {
			GsonBean<OrderList> bean;
			try {
				bean = new Gson().fromJson(content, new OrderUpdateTypeToken(this).getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				return;
			}
			ArrayList<OrderForGson> orders = bean.ret_value.order_list;
			for (OrderForGson order : orders) {
				boolean exist = false;
				// A linear scan for each order, so a merge costs the reply size times the cache
				// size.
				for (int j = 0; j < fragment.mCachedListData.size(); j++) {
					if (fragment.mCachedListData.get(j).id == order.id) {
						fragment.mCachedListData.set(j, order);
						exist = true;
						break;
					}
				}
				if (!exist) {
					// Example: cache [A, B] and reply [B', C] give [C, A, B']. B' replaces B in
					// place and C goes to the front, so several new orders end up in reverse reply
					// order.
					fragment.mCachedListData.add(0, order);
				}
			}
			// One notify after all merges, so the list redraws once.
			fragment.mAdapter.notifyDataSetChanged();
		}
	}
}
