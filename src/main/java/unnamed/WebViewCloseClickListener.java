/*
 * Closes the web view screen when tapped by finishing the activity this listener was built with.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.WebViewActivity;

public class WebViewCloseClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    public WebViewCloseClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
