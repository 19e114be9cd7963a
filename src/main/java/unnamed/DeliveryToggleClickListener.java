/*
 * Toggles whether an area takes delivery when its row is tapped.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.welrelin.adapter.MoreDeliveryListAdapter;
import com.welrelin.model.Area;

public class DeliveryToggleClickListener implements View.OnClickListener {

    final MoreDeliveryListAdapter adapter;
    final Area area;
    final CheckBox checkBox;

    public DeliveryToggleClickListener(MoreDeliveryListAdapter adapter, Area area, CheckBox checkBox) {
        this.adapter = adapter;
        this.area = area;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // The model flag is flipped first and the checkbox is set from it afterwards. This keeps
        // the box matching the model even if the box was out of date.
        area.isDelivery = !area.isDelivery;
        checkBox.setChecked(area.isDelivery);
    }

}
