/*
 * Click handler that closes the new transfer order screen by finishing its activity, without
 * checking or saving the form.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.TransferNewOrderActivity;

public class TransferOrderCloseListener implements View.OnClickListener {
  final TransferNewOrderActivity activity;

  public TransferOrderCloseListener(TransferNewOrderActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    this.activity.finish();
  }
}
