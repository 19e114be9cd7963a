package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welrelin.fragment.TransferSubFragment;
import com.welrelin.model.OrderList;
import com.welrelin.network.BaseTextRequestHandler;

import java.lang.reflect.Type;

import org.apache.http.Header;

public class TransferListRequestHandler extends BaseTextRequestHandler {

	final TransferSubFragment fragment;

	public TransferListRequestHandler(TransferSubFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	/**
	 * 根据响应数据对mListData数据源进行初始化，之后调用
	 * TransferSubFragment.onPostLoad
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);

		if (!checkIsErrorResponse(content)) {
			// The TypeToken subclass keeps the full GsonBean<OrderList> type, so Gson builds
			// ret_value as an OrderList.
			Type type = new TransferListTypeToken(this).getType();
			Gson gson = new Gson();
			// A syntax error is only logged, and the list is left as it was.
			try {
				TransferSubFragment.setOrderListBean(fragment, gson.fromJson(content, type));
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				return;
			}
			fragment.mListData = ((OrderList) TransferSubFragment.getOrderListBean(fragment).ret_value).order_list;
			// Every reply brings the current total_count; a stale one would end paging early.
			fragment.setTotalCount(((OrderList) TransferSubFragment.getOrderListBean(fragment).ret_value).total_count);
			fragment.onPostLoad(true);
		}
	}
}
