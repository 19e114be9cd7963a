package unnamed;

import android.view.View;

import com.welrelin.activity.PublishSuccessActivity;
import com.welrelin.activity.TransferNewOrderActivity;

public class PublishSuccessTransferClickListener implements View.OnClickListener {
    final PublishSuccessActivity activity;

    public PublishSuccessTransferClickListener(PublishSuccessActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // The next screen starts before this one finishes. Unlike back and done, this button
        // sends no result broadcast.
        activity.baseStartActivity(TransferNewOrderActivity.class);
        activity.finish();

    }

}
