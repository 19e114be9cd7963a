/*
 * Handles a pick in the area chooser dialog of the shop detail screen: it closes the dialog, shows
 * the chosen area's name and records its id as the address tag.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welrelin.activity.MoreShopDetailActivity;
import com.welrelin.model.Area;
import com.welrelin.widget.CustomDialog;

public class MoreShopAreaClickListener implements AdapterView.OnItemClickListener {
    final MoreShopDetailActivity activity;
    final CustomDialog dialog;

    public MoreShopAreaClickListener(MoreShopDetailActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.cancel();
        // position indexes getAreas, so that list must be in the same order as the rows shown; the
        // cast assumes every entry is an Area.
        MoreShopDetailActivity.getAreaText(activity).setText(((Area) MoreShopDetailActivity.getAreas(activity).get(position)).areaName);
        MoreShopDetailActivity.setAddressTag(activity, ((Area) MoreShopDetailActivity.getAreas(activity).get(position)).areaId);
    }
}
