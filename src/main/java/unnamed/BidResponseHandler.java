/*
 * Handles the server reply to a bid on one list row and updates that row's adapter, its order and
 * the progress dialog. onSuccess checks the reply. A denied-compete code removes the row, and any
 * other code except -1 records the bid price on the order and refreshes the list. onFinish
 * dismisses the adapter's progress dialog once the request ends.
 */
package unnamed;

import android.content.Context;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.adapter.ReceiveAdapter;
import com.welrelin.dialog.BidSuccessDialog;
import com.welrelin.model.Order;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.SharedPreferencesUtil;
import com.welrelin.util.ToastUtil;

import org.apache.http.Header;

public class BidResponseHandler extends BaseTextRequestHandler {

    final ReceiveAdapter adapter;

    final int position;

    final Order order;

    final double price;

    public BidResponseHandler(ReceiveAdapter adapter, Context context, int position, Order order, double price) {
        super(context);
        this.adapter = adapter;
        this.position = position;
        this.order = order;
        this.price = price;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        super.onSuccess(statusCode, headers, response);
        // A -1 result from checkResponse leaves the list, the order and the toasts untouched.
        int errorCode = checkResponse(response);
        if (errorCode != -1) {
            if (errorCode == Constants.ErrorCode.COMPETE_DENIED) {
                // The row is dropped because the order can no longer be bid on; position must
                // still index the same row when the reply arrives.
                adapter.remove(adapter.getItem(position));
                adapter.notifyDataSetChanged();
                ToastUtil.show(ReceiveAdapter.getContextOf(adapter), R.string.order_not_biddable);
            } else {
                // The shared Order is changed in place, so the refresh on the next line shows the
                // new bid price.
                order.mBidPrice = price;
                adapter.notifyDataSetChanged();
                ToastUtil.show(ReceiveAdapter.getContextOf(adapter), R.string.bid_placed);
                // The success dialog appears unless the stored flag is false; when no flag is
                // stored, the default of true shows it.
                if (SharedPreferencesUtil.getBoolean(Constants.IS_BID_SUCCESS_HINT, true))
                    new BidSuccessDialog(ReceiveAdapter.getContextOf(adapter)).show();
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        adapter.progressDialog.dismiss();
    }
}
