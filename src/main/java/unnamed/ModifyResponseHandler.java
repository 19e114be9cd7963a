/*
 * Handles the reply to saving delivery-area changes. The activity's progress dialog is dismissed
 * on both success and failure, and a non-error reply shows a toast and finishes the activity.
 */
package unnamed;

import android.content.Context;

import com.welrelin.activity.MoreDeliveryActivity;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.ToastUtil;

import org.apache.http.Header;

public class ModifyResponseHandler extends BaseTextRequestHandler {

    final MoreDeliveryActivity activity;

    public ModifyResponseHandler(MoreDeliveryActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);
        activity.progressDialog.dismiss();
        // An error reply does nothing more here and leaves the activity open.
        if (checkIsErrorResponse(content)) {
        } else {
            ToastUtil.show(activity, "修改成功！");
            activity.finish();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        // The dismiss is repeated here because a failed request does not go through onSuccess.
        super.onFailure(statusCode, headers, content, error);
        activity.progressDialog.dismiss();
    }
}
