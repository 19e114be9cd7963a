/*
 * Handles a tap in the delivery-time dialog. It closes the dialog, shows the chosen slot's text
 * and parses the slot's start and end hour and minute into the activity.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.welrelin.activity.TransferNewOrderActivity;

import java.util.ArrayList;

public class DeliveryTimeSelectListener implements AdapterView.OnItemClickListener {
  final TransferNewOrderActivity activity;
  final Dialog dialog;
  /**
   * Slot strings shown in the dialog; position indexes this list and each item is cast to String.
   */
  final ArrayList list;

  public DeliveryTimeSelectListener(TransferNewOrderActivity activity, Dialog dialog, ArrayList list) {
    this.activity = activity;
    this.dialog = dialog;
    this.list = list;
  }

  // Items look like "HH:mm - HH:mm".
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    this.dialog.cancel();
    TransferNewOrderActivity.getTimeText(this.activity).setText((CharSequence)this.list.get(position));
    // Splitting on "-" and then ":" gives the parts; e.g. "09:30 - 11:00" gives start 9:30 and end
    // 11:00. A slot missing either separator, or with non-numeric parts, throws here.
    TransferNewOrderActivity.setStartHour(this.activity, Integer.parseInt(((String)this.list.get(position)).split("-")[0].trim().split(":")[0]));
    TransferNewOrderActivity.setStartMinute(this.activity, Integer.parseInt(((String)this.list.get(position)).split("-")[0].trim().split(":")[1]));
    TransferNewOrderActivity.setEndHour(this.activity, Integer.parseInt(((String)this.list.get(position)).split("-")[1].trim().split(":")[0]));
    TransferNewOrderActivity.setEndMinute(this.activity, Integer.parseInt(((String)this.list.get(position)).split("-")[1].trim().split(":")[1]));
  }
}
