/*
 * Handles a tap in the area-picking dialog. It closes the dialog, then shows the chosen area's
 * name in the activity's area text and stores its id as the activity's area id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welrelin.activity.TransferNewOrderActivity;
import com.welrelin.widget.CustomDialog;

public class AreaSelectListener implements AdapterView.OnItemClickListener {
  final TransferNewOrderActivity activity;
  final CustomDialog dialog;

  public AreaSelectListener(TransferNewOrderActivity activity, CustomDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    this.dialog.cancel();
    // Position indexes the activity's area list directly, so the dialog's items must be in the
    // same order as that list.
    TransferNewOrderActivity.getAreaText(this.activity).setText(TransferNewOrderActivity.getAreas(this.activity).get(position).areaName);
    TransferNewOrderActivity.setAreaId(this.activity, TransferNewOrderActivity.getAreas(this.activity).get(position).areaId);
  }
}
