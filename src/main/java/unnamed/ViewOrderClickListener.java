package unnamed;

import android.content.Intent;
import android.view.View;

import com.welrelin.activity.CompeteListActivity;
import com.welrelin.activity.PublishSuccessActivity;

public class ViewOrderClickListener implements View.OnClickListener {
    final PublishSuccessActivity activity;

    public ViewOrderClickListener(PublishSuccessActivity act) {
        activity = act;
    }

    /**
     * Opens the new order by its id in the compete list, the screen that loads an order by id, then
     * broadcasts the result and finishes like the done button.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, CompeteListActivity.class);
        intent.putExtra("orderId", PublishSuccessActivity.getOrderId(activity));
        activity.baseStartActivity(intent);
        PublishSuccessActivity.broadcastResult(activity);
        activity.finish();
    }
}
