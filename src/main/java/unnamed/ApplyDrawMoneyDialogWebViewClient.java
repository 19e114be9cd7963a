package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrelin.activity.ApplyDrawMoneyActivity;

/**
 * Keeps the hint page of the success panel inside its WebView, and hides that WebView when the
 * page can't be loaded.
 */
public class ApplyDrawMoneyDialogWebViewClient extends WebViewClient {
    final ApplyDrawMoneyActivity activity;

    public ApplyDrawMoneyDialogWebViewClient(ApplyDrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.setVisibility(View.GONE);
    }
}
