/*
 * Refreshes account data for MainActivity: a non-error reply is parsed into AccountInfo, and then
 * showAccountInfoHintFor runs, so the hint reflects the freshly parsed data.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.welrelin.activity.MainActivity;
import com.welrelin.model.AccountInfo;
import com.welrelin.network.BaseTextRequestHandler;

import org.apache.http.Header;

public class MainAccountHandler extends BaseTextRequestHandler {

    final MainActivity activity;

    public MainAccountHandler(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);
        // On an error reply nothing further happens here. The account info is not re-parsed and no
        // hint is shown.
        if (!checkIsErrorResponse(content)) {
            Log.d("MainActivity", "AAA createFromJson");
            AccountInfo.createFromJson(content);
            MainActivity.showAccountInfoHintFor(activity);
        }
    }
}
