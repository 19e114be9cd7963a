/*
 * Handles the server reply after one finance field is changed. A checkResponse value of -1 sets
 * result 0. Any other value returns the field flag and new value as the OK result, shows a toast
 * chosen by whether the matching AccountInfo section is complete, and finishes the activity. The
 * progress dialog is dismissed in onFinish however the request ends.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.welrelin.Constants;
import com.welrelin.activity.MoreFinanceDetailActivity;
import com.welrelin.model.AccountInfo;
import com.welrelin.network.BaseTextRequestHandler;

import org.apache.http.Header;

public class FinanceUpdateHandler
		extends BaseTextRequestHandler {

	/**
	 * flag selects the field. Values 0 to 4 pick, in the switch below, the completeness check for
	 * Alipay name, Alipay ID, bank, account name and account ID.
	 */
	final int flag;
	final String newValue;
	final ProgressDialog dialog;
	final MoreFinanceDetailActivity activity;
	
	public FinanceUpdateHandler(MoreFinanceDetailActivity activity, Context context, int flag, String newValue, ProgressDialog dialog) {
		super(context);
		this.activity = activity;
		this.flag = flag;
		this.newValue = newValue;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		if (-1 == checkResponse(content)) {
			activity.setResult(0, null);
		} else {
			Intent intent = new Intent();
			intent.putExtra("flag", flag);
			intent.putExtra("newValue", newValue);
			activity.setResult(Constants.ResultCode.OK, intent);
			// showResultToast gets false when the section is complete and true when it is not. For
			// example, flag 2 with bank info complete passes false. A flag outside 0 to 4 shows no
			// toast, but the activity still finishes.
			switch (flag) {
			case 0:
				if (AccountInfo.isAlipayNameInfoCompleted()) {
					MoreFinanceDetailActivity.showResultToast(activity, false);
				} else {
					MoreFinanceDetailActivity.showResultToast(activity, true);
				}
				break;
			case 1:
				if (AccountInfo.isAlipayIDInfoCompleted()) {
					MoreFinanceDetailActivity.showResultToast(activity, false);
				} else {
					MoreFinanceDetailActivity.showResultToast(activity, true);
				}
				break;
			case 2:
				if (AccountInfo.isBankInfoCompleted()) {
					MoreFinanceDetailActivity.showResultToast(activity, false);
				} else {
					MoreFinanceDetailActivity.showResultToast(activity, true);
				}
				break;
			case 3:
				if (AccountInfo.isAccountNameInfoCompleted()) {
					MoreFinanceDetailActivity.showResultToast(activity, false);
				} else {
					MoreFinanceDetailActivity.showResultToast(activity, true);
				}
				break;
			case 4:
				if (AccountInfo.isAccountIDInfoCompleted()) {
					MoreFinanceDetailActivity.showResultToast(activity, false);
				} else {
					MoreFinanceDetailActivity.showResultToast(activity, true);
				}
				break;
			}
			activity.finish();
		}
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		dialog.dismiss();
	}
}
