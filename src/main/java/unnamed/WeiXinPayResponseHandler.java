/*
 * Turns a WeChat prepay reply into a payment request. When checkResponse does not return -1, the
 * body is parsed as GsonBean<WeiXinInfo>. Its prepay id, nonce, timestamp and sign fill a PayReq
 * alongside fixed app and partner ids, and the request is registered and sent through the
 * activity's WeChat API. The progress dialog passed in is dismissed in onFinish, which runs after
 * success or failure.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.welrelin.activity.RechargeActivity;
import com.welrelin.model.GsonBean;
import com.welrelin.model.WeiXinInfo;
import com.welrelin.network.BaseTextRequestHandler;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.lang.reflect.Type;

import org.apache.http.Header;

/**
 * 获取微信预定单ID返回体
 */
public class WeiXinPayResponseHandler extends BaseTextRequestHandler {
    final RechargeActivity activity;
    final ProgressDialog dialog;

    public WeiXinPayResponseHandler(RechargeActivity activity, Context context ,final ProgressDialog dialog){
        super(context);
        this.activity=activity;
        this.dialog=dialog;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          String responseBody) {
        Log.d("RechargeActivity", "responseBody=" + responseBody);
        super.onSuccess(statusCode, headers, responseBody);
        int code = checkResponse(responseBody);
        // A result of -1 from checkResponse skips the payment; the base onSuccess has already seen
        // the body by then.
        if (code != -1) {
            Type type = new WeiXinInfoTypeToken(this).getType();
            GsonBean retVal = new Gson().fromJson(responseBody, type);

            PayReq req = new PayReq();
            req.appId = "YOUR_WEIXIN_APP_ID";
            req.partnerId = "YOUR_WEIXIN_PARTNER_ID";
            req.prepayId = ((WeiXinInfo)retVal.ret_value).prepayid;
            req.nonceStr = ((WeiXinInfo)retVal.ret_value).noncestr;
            req.timeStamp = ((WeiXinInfo)retVal.ret_value).timestamp;
            // The package value is the fixed string "Sign=WXPay" and is not read from the reply.
            req.packageValue = "Sign=WXPay";
            req.sign = ((WeiXinInfo)retVal.ret_value).sign;

            Log.d("RechargeActivity", "req.appId = " + req.appId);
            Log.d("RechargeActivity", "req.partnerId = " + req.partnerId);
            Log.d("RechargeActivity", "req.prepayId = " + req.prepayId);
            Log.d("RechargeActivity", "req.nonceStr = " + req.nonceStr);
            Log.d("RechargeActivity", "req.timeStamp = " + req.timeStamp);
            Log.d("RechargeActivity", "req.packageValue = " + req.packageValue);
            Log.d("RechargeActivity", "req.sign = " + req.sign);

            // registerApp is given the same appId the request carries, right before sendReq.
            activity.getWxApi().registerApp(req.appId);
            activity.getWxApi().sendReq(req);
        }
    }
    @Override
    public void onFinish() {
        super.onFinish();
        dialog.dismiss();
    }
}
