/*
 * Handles the response to a bid request on the order detail screen. The code from checkResponse
 * picks one of three outcomes: -1 marks the result canceled, COMPETE_DENIED only shows a toast,
 * and every other value switches the screen into its bid-placed state and sets an OK result with
 * the bid price and list position.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.activity.OrderDetailActivity;
import com.welrelin.dialog.BidSuccessDialog;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.SharedPreferencesUtil;
import com.welrelin.util.ToastUtil;

import org.apache.http.Header;

public class OrderBidSuccessHandler extends BaseTextRequestHandler {
    final ProgressDialog progressDialog;
    final OrderDetailActivity activity;
    final int position;
    final double price;

    public OrderBidSuccessHandler(OrderDetailActivity activity, Context context, double bidprice, int pos, ProgressDialog dialog) {
        super(context);
        this.activity = activity;
        price = bidprice;
        position = pos;
        progressDialog = dialog;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        super.onSuccess(statusCode, headers, response);
        int errorCode = checkResponse(response);
        if (errorCode == -1) {
            activity.setResult(Activity.RESULT_CANCELED, null);
        }
        else if (errorCode == Constants.ErrorCode.COMPETE_DENIED) {
            ToastUtil.show(activity.mContext, R.string.order_not_biddable);
        }
        else {
            // The action button now triggers the cancel listener, the reverse of what
            // OrderBidCancelHandler sets.
            OrderDetailActivity.getInfoText(activity).setText(String.format("接单价格：%s", String.valueOf(price)));
            OrderDetailActivity.getRemarkEdit(activity).setVisibility(View.GONE);
            OrderDetailActivity.getActionButton(activity).setText("取消接单");
            OrderDetailActivity.getActionButton(activity).setOnClickListener(OrderDetailActivity.getCancelBidListener(activity));
            Intent data = new Intent();
            data.putExtra("bidPrice", price);
            data.putExtra("position", position);
            activity.setResult(Constants.ResultCode.OK, data);
            ToastUtil.show(activity.mContext, R.string.bid_placed);
            // The hint dialog shows when the IS_BID_SUCCESS_HINT preference is true or has never
            // been stored, since true is the default.
            if (SharedPreferencesUtil.getBoolean(Constants.IS_BID_SUCCESS_HINT, true)) {
                new BidSuccessDialog(activity.mContext).show();
            }
        }
    }
    @Override
    public void onFinish() {
        super.onFinish();
        progressDialog.dismiss();
    }
}
