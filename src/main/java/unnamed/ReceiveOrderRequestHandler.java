/*
 * Handles the server reply to an order request. When the reply is not an error, it sets the
 * order's bid price to zero, redraws the list and shows a success toast. When the request
 * finishes, it dismisses the progress dialog shared by the adapter.
 */
package unnamed;

import android.content.Context;

import com.welrelin.R;
import com.welrelin.adapter.ReceiveAdapter;
import com.welrelin.model.Order;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.ToastUtil;

import org.apache.http.Header;

public class ReceiveOrderRequestHandler extends BaseTextRequestHandler {

    final ReceiveAdapter adapter;
    final Order order;

    public ReceiveOrderRequestHandler(ReceiveAdapter adapter, Context context, Order order) {
        super(context);
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        super.onSuccess(statusCode, headers, response);
        if (!checkIsErrorResponse(response)) {
            order.mBidPrice = 0.0;
            adapter.notifyDataSetChanged();
            ToastUtil.show(ReceiveAdapter.getContextOf(adapter), R.string.manage_success);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        adapter.progressDialog.dismiss();
    }

}
