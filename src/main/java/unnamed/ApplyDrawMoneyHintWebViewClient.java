package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrelin.activity.ApplyDrawMoneyActivity;

/**
 * Keeps the hint page inside its WebView; when the page can't be loaded, the WebView is hidden and
 * the local hint text from stub_hint is shown instead.
 */
public class ApplyDrawMoneyHintWebViewClient extends WebViewClient {
    final ApplyDrawMoneyActivity activity;

    public ApplyDrawMoneyHintWebViewClient(ApplyDrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.setVisibility(View.GONE);
        ApplyDrawMoneyActivity.getStubHint(activity).setVisibility(View.VISIBLE);
    }
}
