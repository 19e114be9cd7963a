package unnamed;

import android.view.View;

import com.welrelin.activity.PublishSuccessActivity;

public class PublishSuccessBackClickListener implements View.OnClickListener {
    final PublishSuccessActivity activity;

    public PublishSuccessBackClickListener(PublishSuccessActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // Same as the done button: broadcast the result, then finish.
        PublishSuccessActivity.broadcastResult(activity);
        activity.finish();
    }
}
