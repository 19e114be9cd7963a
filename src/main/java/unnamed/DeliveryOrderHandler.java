/*
 * Handles the server reply to a delivery-order request made from DeliveryActivity. On an error
 * reply it sets result code 0 with no data. Otherwise it returns the list position, a done status
 * and the parsed order as the OK result, updates the status views and finishes the activity. The
 * progress dialog passed in is dismissed in onFinish, after the base handler's own finish step.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.activity.DeliveryActivity;
import com.welrelin.model.Order;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryOrderHandler extends BaseTextRequestHandler {
	
	final int position;
	final ProgressDialog dialog;
	final DeliveryActivity activity;
	
	public DeliveryOrderHandler(DeliveryActivity activity, Context context, int position, ProgressDialog dialog) {
		super(context);
		this.activity = activity;
		this.position = position;
		this.dialog = dialog;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		Log.d("DeliveryActivity", content);
		super.onSuccess(statusCode, headers, content);
		if (checkIsErrorResponse(content))	{
			activity.setResult(0, null);
		}	else {
			// Echoes the position given at construction, so whoever receives the result can match
			// it to the request.
			Intent intent = new Intent();
			intent.putExtra("position", position);
			intent.putExtra("status", Constants.OrderStatus.DONE);
			Order order = null;
			// If parsing throws a JSONException, it is printed and order stays null, so the intent
			// still carries a null order extra.
			try {
				JSONObject retValue = new JSONObject(content);
				JSONObject orderObj = retValue.optJSONObject("ret_value");
				order = Order.createFromJson(orderObj.optJSONObject("order"));
			}	catch (JSONException e) {
				e.printStackTrace();
			}
			intent.putExtra("order", order);
			// The result has to be set before finish() below, or the caller does not receive it.
			activity.setResult(Constants.ResultCode.OK, intent);
			ToastUtil.show(activity, R.string.op_done);
			DeliveryActivity.getHiddenView(activity).setVisibility(View.VISIBLE);
			DeliveryActivity.getStatusView(activity).setVisibility(View.VISIBLE);
			DeliveryActivity.getStatusView(activity).setText(R.string.order_status_done);
			DeliveryActivity.getSubmitText(activity).setVisibility(View.INVISIBLE);
			activity.finish();
		}
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		dialog.dismiss();
	}
}
