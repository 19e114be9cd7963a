/*
 * Handles a tap in the province-picking dialog. It shows the chosen province's name and stores its
 * id, refreshes the activity's city list, and clears the area list, the city and area texts and
 * both ids. It then calls onProvinceSelected.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welrelin.activity.TransferNewOrderActivity;
import com.welrelin.widget.CustomDialog;

public class ProvinceSelectListener implements AdapterView.OnItemClickListener {
  final TransferNewOrderActivity activity;
  final CustomDialog dialog;

  public ProvinceSelectListener(TransferNewOrderActivity activity, CustomDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    this.dialog.cancel();
    TransferNewOrderActivity.getProvinceText(this.activity).setText(TransferNewOrderActivity.getProvinces(this.activity).get(position).provincName);
    TransferNewOrderActivity.setProvinceId(this.activity, TransferNewOrderActivity.getProvinces(this.activity).get(position).provinceId);
    TransferNewOrderActivity.setCityList(this.activity, TransferNewOrderActivity.getProvinceCities(this.activity));
    // A new province makes any earlier city and area choice invalid, so both are reset before
    // onProvinceSelected runs and must be picked again.
    TransferNewOrderActivity.setAreaList(this.activity, null);
    TransferNewOrderActivity.getCityText(this.activity).setText("");
    TransferNewOrderActivity.getAreaText(this.activity).setText("");
    TransferNewOrderActivity.setCityId(this.activity, null);
    TransferNewOrderActivity.setAreaId(this.activity, null);
    TransferNewOrderActivity.onProvinceSelected(this.activity);
  }
}
