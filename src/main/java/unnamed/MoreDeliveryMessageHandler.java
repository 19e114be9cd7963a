/*
 * Handles message 101 on the creating thread's looper. It fills the shop city text from the
 * account's shop address, creates a CityDBHelper, loads that address's areas, marks which are
 * delivery areas and installs a fresh list adapter over them. Other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.db.CityDBHelper;
import com.welrelin.R;
import com.welrelin.activity.MoreDeliveryActivity;
import com.welrelin.adapter.MoreDeliveryListAdapter;
import com.welrelin.model.Address;
import com.welrelin.model.Area;

import java.util.ArrayList;

public class MoreDeliveryMessageHandler extends Handler {
	
	final MoreDeliveryActivity activity;
	
	public MoreDeliveryMessageHandler(MoreDeliveryActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what)	{
		// sent once the account info has been loaded
		case 101:
			TextView addressText = (TextView) activity.findViewById(R.id.shop_city_text);
			// Province and city are joined with no separator: province "A" and city "B" show as
			// "AB".
			addressText.setText(MoreDeliveryActivity.getAccountInfo(activity).mShop.address.province + MoreDeliveryActivity.getAccountInfo(activity).mShop.address.city);
			MoreDeliveryActivity.setDbHelper(activity, new CityDBHelper(activity));
			MoreDeliveryActivity.loadAreasFor(activity,	MoreDeliveryActivity.getAccountInfo(activity).mShop.address);
			markDeliveryAreas(MoreDeliveryActivity.getAreas(activity));
			// The adapter is built after marking, so its rows start from the marked flags.
			activity.adapter = new MoreDeliveryListAdapter(activity, 0,	MoreDeliveryActivity.getAreas(activity));
			activity.setListAdapter(activity.adapter);
			break;
		}
	}
	
	/**
	 * If the shop has no saved areas, the flags are left as loadAreasFor set them. Otherwise each
	 * area becomes true only when some saved address's district equals its name, and
	 * TextUtils.equals treats two nulls as equal. Example: saved district X marks area X and
	 * clears all the others.
	 */
	private void markDeliveryAreas(ArrayList<Area> areas)	{
		if (MoreDeliveryActivity.getAccountInfo(activity).mShop.mArea == null
				|| MoreDeliveryActivity.getAccountInfo(activity).mShop.mArea.length <= 0)	{
			return;
		}	else {
			for (Area area : areas)	{
				area.isDelivery = false;
				for (Address address : MoreDeliveryActivity.getAccountInfo(activity).mShop.mArea)	{
					if (TextUtils.equals(area.areaName, address.district))	{
						area.isDelivery = true;
						break;
					}
				}
			}
		}
	}
}
