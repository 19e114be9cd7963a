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
        // Same as the close button: broadcast the result, then finish.
        PublishSuccessActivity.broadcastResult(activity);
        activity.finish();
    }
}
