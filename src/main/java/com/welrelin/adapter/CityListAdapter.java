/*
 * Renders each City element of the inherited list as a small one-label row showing its cityName,
 * reusing a recycled row when given and inflating list_row_small otherwise.
 */
package com.welrelin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrelin.R;
import com.welrelin.model.City;

import java.util.ArrayList;

public class CityListAdapter extends XAdapter {
	/**
	 * Refreshed on every getView call; between calls it only points at the most recently bound
	 * row's label.
	 */
	private TextView label;
	
	public CityListAdapter(Context context, ArrayList listData) {
		super(context, listData);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup paret) {
		View row = convertView;
		if(null == row)
			row = mInflater.inflate(R.layout.list_row_small, paret,false);
		label = (TextView)row.findViewById(R.id.list_row_small_label);
		// The list element must be a City, or the cast throws ClassCastException.
		label.setText(((City)mList.get(position)).cityName);
		return row;
	}
}
