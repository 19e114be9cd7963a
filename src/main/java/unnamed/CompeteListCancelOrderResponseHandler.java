/*
 * Handles the reply to an order cancellation. An error response returns silently; otherwise a
 * success toast is shown and the activity finishes.
 */
package unnamed;

import android.content.Context;

import com.welrelin.activity.CompeteListActivity;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.ToastUtil;

import org.apache.http.Header;

public class CompeteListCancelOrderResponseHandler extends BaseTextRequestHandler {
    final CompeteListActivity activity;

    public CompeteListCancelOrderResponseHandler(CompeteListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);
        if (checkIsErrorResponse(content)) {
            // 错误
            return;
        }
        // The toast is shown before finish; a toast outlives its activity, so the message stays
        // visible as the screen closes.
        ToastUtil.show(activity.mContext, "取消订单成功");
        activity.finish();
    }
}
