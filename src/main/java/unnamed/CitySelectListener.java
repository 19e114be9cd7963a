/*
 * Handles a tap in the city-picking dialog. It shows the chosen city's name, stores its id,
 * refreshes the activity's area list, clears any earlier area choice and then calls
 * onCitySelected.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welrelin.activity.TransferNewOrderActivity;
import com.welrelin.widget.CustomDialog;

public class CitySelectListener implements AdapterView.OnItemClickListener {
  final TransferNewOrderActivity activity;
  final CustomDialog dialog;

  public CitySelectListener(TransferNewOrderActivity activity, CustomDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Taps at or past the end of the city list do nothing and leave the dialog open; e.g. with 3
    // cities, position 3 is ignored.
    if (position < TransferNewOrderActivity.getCities(this.activity).size()) {
      this.dialog.cancel();
      TransferNewOrderActivity.getCityText(this.activity).setText(TransferNewOrderActivity.getCities(this.activity).get(position).cityName);
      TransferNewOrderActivity.setCityId(this.activity, TransferNewOrderActivity.getCities(this.activity).get(position).cityID);
      TransferNewOrderActivity.setCityAreas(this.activity, TransferNewOrderActivity.getCityAreas(this.activity));
      // An area picked under the previous city no longer applies, so its text and id are reset
      // before the callback.
      TransferNewOrderActivity.getAreaText(this.activity).setText("");
      TransferNewOrderActivity.setAreaId(this.activity, null);
      TransferNewOrderActivity.onCitySelected(this.activity);
    }
  }
}
