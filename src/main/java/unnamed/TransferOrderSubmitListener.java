package unnamed;

import android.view.View;

import com.welrelin.activity.TransferNewOrderActivity;

public class TransferOrderSubmitListener implements View.OnClickListener {
  final TransferNewOrderActivity activity;

  public TransferOrderSubmitListener(TransferNewOrderActivity activity) {
    this.activity = activity;
  }

  /**
   * Delegates to the activity's validateForm; this listener keeps no state.
   */
  public void onClick(View view) {
    TransferNewOrderActivity.validateForm(this.activity);
  }
}
