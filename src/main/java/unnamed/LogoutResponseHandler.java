/*
 * Handles the logout reply for a MoreFragment. On success it shows a toast, stores an empty
 * cookie, opens LoginActivity and finishes the current activity. The progress dialog passed in is
 * closed in onFinish, not inside the success branch.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.activity.LoginActivity;
import com.welrelin.fragment.MoreFragment;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.SharedPreferencesUtil;
import com.welrelin.util.ToastUtil;

import org.apache.http.Header;

public class LogoutResponseHandler extends BaseTextRequestHandler{

	final MoreFragment fragment;
	/**
	 * This handler only dismisses the dialog; showing it is left to the caller.
	 */
	final ProgressDialog progressDialog;
	
	public LogoutResponseHandler(MoreFragment mFragment,Context context,ProgressDialog progressDialog){
		super(context);
		this.fragment=mFragment;
		this.progressDialog=progressDialog;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		if(!checkIsErrorResponse(responseString)){
			ToastUtil.show(fragment.getHostContext(),R.string.logout_success_hint);
			//清空sharedpreference
			SharedPreferencesUtil.setString(Constants.SharedPreferenceKey.COOKIE, "");
			//go to login
			Intent intent=new Intent(fragment.getHostContext(),LoginActivity.class);
			// The host context must be an Activity, or the cast on the next line throws
			// ClassCastException. LoginActivity is started before the current screen finishes.
			fragment.getHostContext().startActivity(intent);
			((Activity)fragment.getHostContext()).finish();
		}
		
	}

	@Override
	public void onFinish() {
		super.onFinish();
		progressDialog.dismiss();
	}
	
	
	
}
