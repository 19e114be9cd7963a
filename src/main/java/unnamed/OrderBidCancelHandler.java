/*
 * Handles the response to a bid cancel request on the order detail screen. An error response marks
 * the result canceled; a success puts the screen back into its bid-entry state and sets an OK
 * result carrying a bid price of 0 and the list position for the calling screen.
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
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.ToastUtil;

import org.apache.http.Header;

public class OrderBidCancelHandler extends BaseTextRequestHandler {
    final OrderDetailActivity activity;
    final ProgressDialog progressDialog;
    final int position;

    public OrderBidCancelHandler(OrderDetailActivity activity, Context context, int pos, ProgressDialog dialog) {
        super(context);
        this.activity = activity;
        position = pos;
        progressDialog = dialog;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        super.onSuccess(statusCode, headers, response);
        if (checkIsErrorResponse(response)) {
            activity.setResult(Activity.RESULT_CANCELED, null);
        }
        else {
            // These steps undo what OrderBidSuccessHandler shows after a bid: the price input is
            // visible again, preset to "0", and the action button goes back to the bid listener.
            OrderDetailActivity.getInfoText(activity).setText("接单价");
            OrderDetailActivity.getStatusText(activity).setVisibility(View.GONE);
            OrderDetailActivity.getRemarkEdit(activity).setVisibility(View.VISIBLE);
            OrderDetailActivity.getRemarkEdit(activity).setText("0");
            OrderDetailActivity.getActionButton(activity).setText("立刻接单");
            OrderDetailActivity.getActionButton(activity).setOnClickListener(OrderDetailActivity.getBidListener(activity));
            Intent data = new Intent();
            data.putExtra("bidPrice", 0);
            data.putExtra("position", position);
            activity.setResult(Constants.ResultCode.OK, data);
            ToastUtil.show(activity.mContext, R.string.cancel_success);
        }
    }
    @Override
    public void onFinish() {
        super.onFinish();
        // The progress dialog is dismissed here whichever branch onSuccess took.
        progressDialog.dismiss();
    }
}
