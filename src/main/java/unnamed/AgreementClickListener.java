/*
 * Opens the registration service agreement: a click starts WebViewActivity with a Bundle holding a
 * title string resource and a fixed agreement URL, launched from the register activity's context.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.activity.RegisterActivity;
import com.welrelin.activity.WebViewActivity;

public class AgreementClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	public AgreementClickListener(RegisterActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// 跳转服务协议
		Intent intent = new Intent(activity.mContext, WebViewActivity.class);
		// Both extras go into one Bundle, and their key spellings, including "WebURl", are passed
		// exactly as written.
		Bundle bundle = new Bundle();
		bundle.putString("TitleText",
				activity.mContext.getString(R.string.agreement_title)); // 服务协议
		bundle.putString("WebURl",
				Constants.REGISTER_AGREEMENT_WEB_URL);
		intent.putExtras(bundle);
		activity.mContext.startActivity(intent);
	}
}
