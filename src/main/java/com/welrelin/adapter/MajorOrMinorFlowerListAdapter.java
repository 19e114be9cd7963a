/*
 * Supplies the list_row_if_major_flower layout for every position without binding any list data,
 * inflating it only when no recycled row is offered.
 */
package com.welrelin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welrelin.R;

import java.util.ArrayList;

public class MajorOrMinorFlowerListAdapter extends XAdapter{

	public MajorOrMinorFlowerListAdapter(Context context, ArrayList list) {
		super(context, list);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup paret){
		View row = convertView;
		
		if(null == row){
			row = mInflater.inflate(R.layout.list_row_if_major_flower, paret, false);
		}
		// The element at the position is never read, so every row shows only what the layout
		// itself defines.
		return row;
	}
}
