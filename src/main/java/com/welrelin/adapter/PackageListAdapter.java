/*
 * Shows the color field of each Pack in a list_row_package row, reusing a recycled row when one is
 * given.
 */
package com.welrelin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrelin.R;
import com.welrelin.model.Pack;

import java.util.ArrayList;

public class PackageListAdapter extends XAdapter{

	/**
	 * Refreshed on every bind, so between calls it holds only the most recently bound row's label.
	 */
	private TextView label;
	public PackageListAdapter(Context context, ArrayList list) {
		super(context, list);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup paret) {
		View row = convertView;
		if(null == row)
			row = mInflater.inflate(R.layout.list_row_package, paret,false);
		label = (TextView)row.findViewById(R.id.package_color);
		// The list element must be a Pack or the cast throws ClassCastException.
		label.setText(((Pack)mList.get(position)).color);
		
		return row;
	}
}
