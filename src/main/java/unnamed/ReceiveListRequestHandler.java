/*
 * Loads one page of the receive order list. A non-error reply replaces the fragment's list data
 * and tells the fragment that loading finished. An error reply changes nothing, and onPostLoad is
 * not called.
 */
package unnamed;

import android.content.Context;

import com.welrelin.fragment.ReceiveSubFragment;
import com.welrelin.model.Order;
import com.welrelin.network.BaseTextRequestHandler;

import org.apache.http.Header;

public class ReceiveListRequestHandler extends BaseTextRequestHandler {

	final ReceiveSubFragment fragment;

	public ReceiveListRequestHandler(ReceiveSubFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);

		if (!checkIsErrorResponse(content)) {
			fragment.mListData = Order.createListFromJson(content);
			// The total is taken only while it is still 0, so the first successful reply fixes it
			// and later pages do not overwrite it.
			if (fragment.getTotalCount() == 0) {
				fragment.setTotalCount(Order.getTotalCount(content));
			}
			fragment.onPostLoad(true);
		}
	}
}
