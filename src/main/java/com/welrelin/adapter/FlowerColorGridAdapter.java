/*
 * Fills a grid of ColorAndCount cells, each a button labeled with the color and a count badge that
 * shows only when the count is nonzero. Child views are cached in a ColorViewHolder kept in the
 * cell tag, and the click listener gets that holder so it can read the current position. The
 * static broadcastUnfocusAll lets outside code trigger the private broadcast, whose action is a
 * constant followed by the adapter's mPosition, so adapters built with different position values
 * send different actions.
 */
package com.welrelin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.model.ColorAndCount;

import java.util.ArrayList;

import unnamed.ColorViewHolder;
import unnamed.FlowerColorClickListener;

public class FlowerColorGridAdapter extends XAdapter{

	/**
	 * Static entry point that forwards to the private sendUnfocusBroadcast on the given adapter.
	 */
	public static void broadcastUnfocusAll(FlowerColorGridAdapter adapter, int position){
		adapter.sendUnfocusBroadcast(position);
	}
	
	public FlowerColorGridAdapter(Context context, ArrayList list, int position) {
		super(context, list, position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ColorAndCount cc = (ColorAndCount)mList.get(position);
		
		ColorViewHolder holder;		
		if(null == convertView){
			convertView = mInflater.inflate(R.layout.grid_flower_color, parent, false);
			holder = new ColorViewHolder();
			holder.button = (Button)convertView.findViewById(R.id.grid_color_button);
			holder.textView = (TextView)convertView.findViewById(R.id.selection_count);
			
			convertView.setTag(holder);
		}else{
			holder = (ColorViewHolder)convertView.getTag();
		}
		// The holder follows its recycled view to new positions, so the position is rewritten on
		// every bind.
		holder.position = position;
		holder.button.setText(cc.color);
		// A zero count hides the badge with GONE; a nonzero count sets the text and makes it
		// visible again, undoing a GONE left by a recycled cell.
		if(cc.count != 0){
			holder.textView.setText(String.valueOf(cc.count));
			holder.textView.setVisibility(View.VISIBLE);
		}else{
			holder.textView.setVisibility(View.GONE);
		}
		holder.button.setOnClickListener(new FlowerColorClickListener(this, holder));
		
		return convertView;
	}
	
	private void sendUnfocusBroadcast(int position){
		Intent i = new Intent();
		// For example, an mPosition of 2 gives the constant with "2" appended, and the clicked
		// cell's position travels in the "position" extra.
		i.setAction(Constants.Broadcast.BROADCAST_UNFOCUS_ALL_COLORS + String.valueOf(mPosition));
		i.putExtra("position", position);
		mContext.sendBroadcast(i);
	}
}
