/*
 * Shows each chosen Flower in an editable row as name, color and count followed by a unit suffix,
 * each row having a delete button. The delete listener is built from this adapter and the row
 * position.
 */
package com.welrelin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.welrelin.R;
import com.welrelin.model.Flower;

import java.util.ArrayList;

import unnamed.DeleteMinorRowClickListener;

/**
 * 将已经挑选好的次花展示出来
 * 
 */
public class CustomMinorFlowerListAdapter extends XAdapter{

	public CustomMinorFlowerListAdapter(Context context, ArrayList list) {
		super(context, list);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup paret) {
		View row = convertView;
		if(null == row)
			row = mInflater.inflate(R.layout.list_row_minor_flower, paret,false);
		
		EditText minorFlowerET = (EditText)row.findViewById(R.id.minor_flower_et);
		Button delBtn = (Button)row.findViewById(R.id.delete_minor_btn);
		// A new listener is set on every bind, so a recycled row's delete button targets the
		// position it now shows, not the one it was created for.
		delBtn.setOnClickListener(new DeleteMinorRowClickListener(this, position));
		
		Flower f = (Flower) mList.get(position);
		// For example, name "rose", color "red" and count 3 give "rose red 3" plus the unit
		// suffix.
		minorFlowerET.setText(f.name + " " + f.color + " " + String.valueOf(f.count) + "朵");
		
		return row;
	}
}
