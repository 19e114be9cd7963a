/*
 * Lists arbitrary elements as small one-label rows, showing each element's toString() text and
 * reusing recycled rows when they are supplied.
 */
package com.welrelin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrelin.R;

import java.util.ArrayList;

public class DeliveryTimeListAdapter extends XAdapter {

	private TextView label;
	
	public DeliveryTimeListAdapter(Context context, ArrayList listData){
		super(context, listData);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup paret){
		View row = convertView;
		if(null==row)
			row = mInflater.inflate(R.layout.list_row_small, paret, false);
		
		label = (TextView)row.findViewById(R.id.list_row_small_label);
		// Only toString() is used, so any element type works; a null element throws
		// NullPointerException.
		label.setText(mList.get(position).toString());
		return row;
	}
}
