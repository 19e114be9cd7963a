package unnamed;

import android.content.Context;

import com.welrelin.activity.ApplyDrawMoneyActivity;
import com.welrelin.network.BaseTextRequestHandler;

import org.apache.http.Header;

/**
 * Starts the code button's countdown once the server has accepted the withdraw code request;
 * checkIsErrorResponse already toasts a refusal.
 */
public class ApplyDrawMoneyVCodeResponseHandler extends BaseTextRequestHandler {
    final ApplyDrawMoneyActivity activity;

    public ApplyDrawMoneyVCodeResponseHandler(ApplyDrawMoneyActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);
        if (!checkIsErrorResponse(content)) {
            ApplyDrawMoneyActivity.accessStartCountdown(activity);
        }
    }
}
