package unnamed;

import android.view.View;

import com.welrelin.activity.PublishSuccessActivity;

public class PublishSuccessDoneClickListener implements View.OnClickListener {
    final PublishSuccessActivity activity;

    public PublishSuccessDoneClickListener(PublishSuccessActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // The result is broadcast before finishing, as with the back button; only the transfer
        // button skips it.
        PublishSuccessActivity.broadcastResult(activity);
        activity.finish();
    }
}
