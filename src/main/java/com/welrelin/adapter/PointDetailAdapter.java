/*
 * Shows each Point as a row with its date, operation text and point change, reusing recycled rows
 * when supplied.
 */
package com.welrelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welrelin.R;
import com.welrelin.model.Point;

import java.util.List;

public class PointDetailAdapter extends ArrayAdapter<Point> {

	private LayoutInflater inflater;

	public PointDetailAdapter(Context context, int rsrc, List<Point> objects) {
		super(context, rsrc, objects);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		if (row == null) {
			row = inflater.inflate(R.layout.point_row, parent, false);
		}

		TextView dateLabel = (TextView) row.findViewById(R.id.point_date);
		TextView newsLabel = (TextView) row
				.findViewById(R.id.order_label);
		TextView pointLabel = (TextView) row
				.findViewById(R.id.point_change);

		// All three labels are rebound on every call, so recycled rows never keep an earlier
		// entry's values.
		Point point = getItem(position);

		dateLabel.setText(point.mDate);
		newsLabel.setText(point.mOperation);
		// Appending "" passes a String; if mPoint is numeric, passing it directly would pick the
		// setText(int) overload, which takes a resource id.
		pointLabel.setText(point.mPoint + "");

		return row;
	}
}
