package unnamed;

import android.view.View;

import com.welrelin.activity.PublishSuccessActivity;

public class PublishSuccessCloseClickListener implements View.OnClickListener {
    final PublishSuccessActivity activity;

    public PublishSuccessCloseClickListener(PublishSuccessActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // The result is broadcast before finishing, as with the done button; only the transfer
        // button skips it.
        PublishSuccessActivity.broadcastResult(activity);
        activity.finish();
    }
}
