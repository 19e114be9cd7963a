/*
 * Handles the server's reply to a product photo upload for the order at a given list position. An
 * error reply sets result code 0 and leaves the screen open. Otherwise it returns the position, a
 * delivering status and the parsed order to the caller, shows a toast and the result text, hides
 * the submit view and finishes.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.activity.TakeProductPhotoActivity;
import com.welrelin.model.Order;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductPhotoResponseHandler extends BaseTextRequestHandler {
  final TakeProductPhotoActivity activity;
  final int position;

  public ProductPhotoResponseHandler(TakeProductPhotoActivity activity, Context context, int position) {
    super(context);
    this.activity = activity;
    this.position = position;
  }

  public void onFinish() {
    super.onFinish();
    // Closes the activity's progress dialog after the base class's onFinish has run.
    TakeProductPhotoActivity.getProgressDialog(this.activity).dismiss();
  }

  public void onSuccess(int statusCode, Header[] headers, String response) {
    Order order = null;
    Log.d("TakeProductPhotoActivity", response);
    super.onSuccess(statusCode, headers, response);
    if (checkIsErrorResponse(response)) {
      this.activity.setResult(0, null);
      return;
    }
    Intent intent = new Intent();
    intent.putExtra("position", this.position);
    intent.putExtra("status", Constants.OrderStatus.DELIVERING);
    try {
      // When the reply can't be parsed as JSON the exception is only printed, and a null order is
      // put in the intent.
      order = Order.createFromJson(new JSONObject(response).optJSONObject("ret_value").optJSONObject("order"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    intent.putExtra("order", order);
    // The result is set before finish so the caller receives it with the intent.
    this.activity.setResult(Constants.ResultCode.OK, intent);
    ToastUtil.show(this.activity, R.string.product_photo_uploaded);
    TakeProductPhotoActivity.getResultLayout(this.activity).setVisibility(View.VISIBLE);
    TakeProductPhotoActivity.getResultText(this.activity).setVisibility(View.VISIBLE);
    TakeProductPhotoActivity.getResultText(this.activity).setText(R.string.product_photo_uploaded);
    TakeProductPhotoActivity.getSubmitView(this.activity).setVisibility(View.INVISIBLE);
    this.activity.finish();
  }
}
