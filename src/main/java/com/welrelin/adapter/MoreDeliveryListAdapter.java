/*
 * Lists Area items as rows holding an area name and a delivery checkbox, built directly on
 * ArrayAdapter with its own inflater taken from the layout inflater service. One
 * DeliveryToggleClickListener, given the adapter, the area and the checkbox, handles clicks on
 * both the checkbox and the whole row.
 */
package com.welrelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welrelin.R;
import com.welrelin.model.Area;

import java.util.List;

import unnamed.DeliveryToggleClickListener;

public class MoreDeliveryListAdapter extends ArrayAdapter<Object> {
	private Context context;
	private LayoutInflater inflater;
	public final int SHOP_INFO = 0;
	public final int FINANCIAL_INFO = 1;
	public final int DELIVERY_INFO = 2;
	public final int VERSION_UPDATE = 3;
	public final int POINTS_QUERY = 4;
	public final int FEEDBACK = 5;
	public final int CONCTAC_US = 6;

	public MoreDeliveryListAdapter(Context context, int resource,
			List objects) {
		super(context, resource, objects);
		this.context = context;
		// The inflater comes from the system service of the given context and is used for every
		// row this adapter creates.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		if (null == row)
			row = inflater.inflate(R.layout.delivery_row, parent, false);

		TextView label = (TextView) row.findViewById(R.id.row_item_label);
		// getItem returns Object here, so each element must be an Area or the cast throws
		// ClassCastException.
		Area area = (Area) getItem(position);
		label.setText(area.areaName);

		CheckBox toggle = (CheckBox) row.findViewById(R.id.toggle_delivery);
		// The checked state is set from isDelivery on every bind, so a recycled row shows the
		// current area's value, not the previous one's.
		toggle.setChecked(area.isDelivery);
		DeliveryToggleClickListener changeListener = new DeliveryToggleClickListener(
				this, area, toggle);
		toggle.setOnClickListener(changeListener);
		// The same listener instance serves the row and the checkbox, so a tap anywhere in the row
		// goes through one handler.
		row.setOnClickListener(changeListener);

		return row;
	}

}
