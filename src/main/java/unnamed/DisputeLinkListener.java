/*
 * Opens WebViewActivity on the transaction-disputes page, then dismisses the hint dialog the link
 * belongs to.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.activity.MainActivity;
import com.welrelin.activity.WebViewActivity;
import com.welrelin.dialog.SingleButtonHintDialog;

public class DisputeLinkListener implements View.OnClickListener {

    final MainActivity activity;
    final SingleButtonHintDialog dialog;

    public DisputeLinkListener(MainActivity activity, SingleButtonHintDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle extras = new Bundle();
        extras.putString("TitleText", activity.getString(R.string.transaction_disputes));
        // Extra keys are matched by exact spelling, including the mixed-case WebURl.
        extras.putString("WebURl", Constants.TRANSACTION_DISPUTES_WEB_URL);
        intent.putExtras(extras);
        activity.startActivity(intent);

        dialog.dismiss();
    }
}
