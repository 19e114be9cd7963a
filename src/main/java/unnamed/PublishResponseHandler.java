/*
 * Handles the server's reply to publishing or modifying a transfer order. A reply that
 * checkResponse rates -1 hides the loading view and logs a failure analytics event. Any other
 * reply shows a success toast and logs a success event tagged by mode. It then parses the reply
 * with Gson and opens the publish-success screen with the order's id, label and creation time
 * before finishing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.welrelin.activity.PublishSuccessActivity;
import com.welrelin.activity.TransferNewOrderActivity;
import com.welrelin.model.AccountInfo;
import com.welrelin.model.GsonBean;
import com.welrelin.model.PublishSuccess;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.apache.http.Header;

public class PublishResponseHandler extends BaseTextRequestHandler {
  final TransferNewOrderActivity activity;

  public PublishResponseHandler(TransferNewOrderActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  public void onSuccess(int statusCode, Header[] headers, String response) {
    super.onSuccess(statusCode, headers, response);
    int result = checkResponse(response);
    if (result == -1) {
      this.activity.hideLoading();
      HashMap failureEvent = new HashMap();
      // Here "extra1" records the result code, which on this path is always "-1".
      failureEvent.put("extra1", "" + result);
      MobclickAgent.onEventValue(this.activity.mContext, "event_publish_done", failureEvent, 1);
      return;
    }
    // Only a mode equal to "Modify" counts as an edit; a null or any other mode is treated as a
    // new order and tagged "success 0".
    if ((TransferNewOrderActivity.getMode(this.activity) != null) && (TransferNewOrderActivity.getMode(this.activity).equals("Modify"))) {
      ToastUtil.show(this.activity.mContext, "修改成功");
      HashMap modifyEvent = new HashMap();
      modifyEvent.put("extra1", "success 1");
      MobclickAgent.onEventValue(this.activity.mContext, "event_publish_done", modifyEvent, 1);
    } else {
      ToastUtil.show(this.activity.mContext, "发单成功");
      HashMap publishEvent = new HashMap();
      publishEvent.put("extra1", "success 0");
      MobclickAgent.onEventValue(this.activity.mContext, "event_publish_done", publishEvent, 1);
    }
    Type type = new PublishSuccessTypeToken(this).getType();
    GsonBean bean = new Gson().fromJson(response, type);
    Intent intent = new Intent(this.activity.mContext, PublishSuccessActivity.class);
    intent.putExtra("id", ((PublishSuccess)bean.ret_value).order.id);
    intent.putExtra("label", ((PublishSuccess)bean.ret_value).order.label);
    intent.putExtra("time", ((PublishSuccess)bean.ret_value).order.created_time);
    // needRecharge is true when the balance is below the order's reference price; e.g. a balance
    // of 30.00 and a price of 45.5 give -15.5, which is below 0. mBalance must parse as a double,
    // or parseDouble throws.
    if (Double.parseDouble(AccountInfo.getInstance().mBalance) - ((PublishSuccess)bean.ret_value).order.ref_price_yuan < 0.0D)
      intent.putExtra("needRecharge", true);
    else
      intent.putExtra("needRecharge", false);
    this.activity.baseStartActivity(intent);
    this.activity.finish();
  }
}
