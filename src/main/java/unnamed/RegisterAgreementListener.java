/*
 * Opens WebViewActivity with the register-agreement title and URL as extras. The intent, the
 * string lookup and the launch all go through the activity's mContext, and nothing is dismissed
 * afterward.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.activity.MoreContactUsActivity;
import com.welrelin.activity.WebViewActivity;

public class RegisterAgreementListener implements View.OnClickListener {

    final MoreContactUsActivity activity;

    public RegisterAgreementListener(MoreContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, WebViewActivity.class);
        Bundle extras = new Bundle();
        extras.putString("TitleText", activity.mContext.getString(R.string.register_agreement));
        extras.putString("WebURl", Constants.REGISTER_AGREEMENT_WEB_URL);
        intent.putExtras(extras);
        activity.mContext.startActivity(intent);
    }
}
