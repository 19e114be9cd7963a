/*
 * Handles the reply to saving one shop field. On a non-error reply it shows a toast, broadcasts
 * UPDATE_SUCCESS_ACTION with the field key and new value, then finishes the activity. The progress
 * dialog is closed in onFinish.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.welrelin.Constants;
import com.welrelin.activity.MoreShopDetailActivity;
import com.welrelin.activity.MoreShopListActivity;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.ToastUtil;

import org.apache.http.Header;

public class ShopUpdateHandler extends BaseTextRequestHandler {

	final MoreShopDetailActivity activity;

	public ShopUpdateHandler(MoreShopDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		if (!checkIsErrorResponse(content)) {
			ToastUtil.show(activity, "修改成功！");
			Intent intent = new Intent(MoreShopListActivity.UPDATE_SUCCESS_ACTION);
			// In address mode the extra is a four-element array: province, city, area and the
			// typed detail. Every other mode sends the edit text alone under "value".
			if (activity.mode == Constants.Shop.SHOP_ADDRESS) {
				String value = activity.valueEdit.getText().toString();
				String[] values = new String[] {
    							MoreShopDetailActivity.getProvinceText(activity).getText().toString(),
    							MoreShopDetailActivity.getCityText(activity).getText().toString(),
    							MoreShopDetailActivity.getAreaText(activity).getText().toString(),
						value };
				intent.putExtra("values", values);
			} else {
				intent.putExtra("value", activity.valueEdit.getText().toString());
			}
			// The key extra carries the mode, so the receiver can tell which field changed.
			intent.putExtra("key", activity.mode);
			activity.sendBroadcast(intent);
			activity.finish();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// progressDialog closes however the request ends.
		activity.progressDialog.dismiss();
	}
}
