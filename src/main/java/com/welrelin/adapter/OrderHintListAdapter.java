/*
 * Shows Order objects in large rows with three labels: the order label, the date and time joined
 * by a space, and the address. Recycled rows are reused when supplied.
 */
package com.welrelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welrelin.R;
import com.welrelin.model.Order;

import java.util.List;

public class OrderHintListAdapter extends ArrayAdapter<Order> {
	private LayoutInflater inflater;

	public OrderHintListAdapter(Context context, int rsrc, List<Order> objects) {
		super(context, rsrc, objects);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		Order order;

		if (row == null) {
			row = inflater.inflate(R.layout.list_row_large, parent,
					false);
		}

		// Rebinding every label on each call keeps a recycled row from showing the previous
		// order's text.
		order = getItem(position);
		TextView labelLabel = (TextView) row.findViewById(R.id.order_label);
		TextView dateLabel = (TextView) row.findViewById(R.id.order_date_label);
		TextView addressLabel = (TextView) row.findViewById(R.id.order_address_label);
		labelLabel.setText(order.mLabel);
		// For example, date "D" and time "T" show "D T"; a null part prints as "null".
		dateLabel.setText(order.mDate + " " + order.mTime);
		// Appending "" turns mAddress into a String whatever its declared type, so a null value
		// shows the text "null".
		addressLabel.setText(order.mAddress + "");
		return row;
	}
}
