package unnamed;

import android.view.View;

import com.welrelin.activity.OrderDetailActivity;
import com.welrelin.dialog.GeneralHintDialog;

public class OrderConfirmDialogClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final GeneralHintDialog dialog;
    final int startId;
    final int endId;

    public OrderConfirmDialogClickListener(OrderDetailActivity activity, GeneralHintDialog dialog, int startId, int endId) {
        this.activity = activity;
        this.dialog = dialog;
        this.startId = startId;
        this.endId = endId;
    }

    @Override
    public void onClick(View arg0) {
        // The dialog is dismissed before the cancel request starts; startId and endId pass
        // straight through.
        dialog.dismiss();
        OrderDetailActivity.requestCancel(activity, startId, endId);
    }
}
