/*
 * Handles the order query reply. It parses the body into an order list, takes the first order,
 * copies that order's delivery and competitor list onto the activity, rebinds the views and ends
 * the list's refresh state.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welrelin.activity.CompeteListActivity;
import com.welrelin.model.GsonBean;
import com.welrelin.model.OrderList;
import com.welrelin.network.BaseTextRequestHandler;

import java.lang.reflect.Type;

import org.apache.http.Header;

public class CompeteListOrderResponseHandler extends BaseTextRequestHandler {
    final CompeteListActivity activity;

    public CompeteListOrderResponseHandler(CompeteListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);
        // Error responses and malformed JSON both return before any state is changed.
        if (checkIsErrorResponse(content)) {
            // 错误
            return;
        }
        Type type = new CompeteListOrderTypeToken(this).getType();
        GsonBean<OrderList> orderListGsonBean = null;
        try {
            orderListGsonBean = new Gson()
                    .fromJson(content, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return;
        }
        // An empty list leaves the current order, the views and the refresh state unchanged, so
        // onRefreshComplete is not called in that case.
        if (orderListGsonBean.ret_value.order_list.size() != 0) {
            CompeteListActivity.setOrder(activity, orderListGsonBean.ret_value.order_list.get(0));
            // Delivery and competitors are read from the order just stored, so setOrder must run
            // first.
            CompeteListActivity.setDelivery(activity, CompeteListActivity.getOrder(activity).delivery);
            CompeteListActivity.setCompetitors(activity, CompeteListActivity.getOrder(activity).competitor_list);

            CompeteListActivity.invokeBindOrderViews(activity);

            CompeteListActivity.getListView(activity).onRefreshComplete();
        }
    }
}
