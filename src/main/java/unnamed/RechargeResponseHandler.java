/*
 * Handles the reply that creates a prepaid recharge order. After the base error check, the body is
 * parsed as GsonBean<OutOfBalanceError>, and its out_trade_no is stored on the activity before
 * loading is hidden. A parse failure or an empty payload shows a server-data toast instead.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welrelin.R;
import com.welrelin.activity.RechargeActivity;
import com.welrelin.model.GsonBean;
import com.welrelin.model.OutOfBalanceError;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.LogUtil;
import com.welrelin.util.ToastUtil;

import java.lang.reflect.Type;

import org.apache.http.Header;

//产生预付单信息
public class RechargeResponseHandler extends BaseTextRequestHandler {
    final RechargeActivity activity;

    public RechargeResponseHandler(RechargeActivity activity,Context context){
        super(context);
        this.activity=activity;
    }

    @SuppressWarnings("unused")
    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          String responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        if(checkIsErrorResponse(responseBody)){
            return;
        }
        // A TypeToken subclass keeps the generic argument, which would otherwise be erased, so
        // Gson can build OutOfBalanceError values for ret_value.
        Type type = new OutOfBalanceTypeToken(this).getType();
        GsonBean retVal=null;
        try {
            retVal = new Gson().fromJson(responseBody, type);
        }
        catch (JsonSyntaxException e) {
            // A malformed body leaves retVal null, so the check below reports it with a toast
            // instead of the handler throwing.
            e.printStackTrace();
        }
        // A body without a readable ret_value leaves no trade number.
        if (retVal == null || retVal.ret_value == null) {
            ToastUtil.show(ctx, R.string.server_data_error);
            return;
        }
        activity.setOutTradeNo(((OutOfBalanceError) retVal.ret_value).out_trade_no);
        LogUtil.e(activity.getOutTradeNo());
        // Loading is hidden only after the trade number has been stored.
        activity.hideLoading();
    };
}
