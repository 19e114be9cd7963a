/*
 * Turns a trading detail reply into the fragment's list. The rows are parsed as trades, while the
 * total row count is read from the same reply through the order model's reader.
 */
package unnamed;

import android.content.Context;

import com.welrelin.fragment.TradingDetailSubFragment;
import com.welrelin.model.Order;
import com.welrelin.model.Trade;
import com.welrelin.network.BaseTextRequestHandler;

import org.apache.http.Header;

public class TradingDetailListRequestHandler extends BaseTextRequestHandler {

	final TradingDetailSubFragment fragment;

	public TradingDetailListRequestHandler(TradingDetailSubFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	/**
	 * 根据响应数据对mListData数据源进行初始化，之后调用
	 * TradingDetailSubFragment.onPostLoad
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);

		if (!checkIsErrorResponse(content)) {
			fragment.mListData = Trade.createListFromJson(content);
			// The total is set only while it is 0, so the first non-error reply fixes it. An error
			// reply changes nothing and skips onPostLoad.
			if (fragment.getTotalCount() == 0) {
				fragment.setTotalCount(Order.getTotalCount(content));
			}
			fragment.onPostLoad(true);
		}
	}
}
