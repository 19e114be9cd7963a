/*
 * Base for list adapters that holds a context, an inflater built from it and a raw list, and
 * answers count, item and id from that list; concrete subclasses must still supply getView.
 */
package com.welrelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class XAdapter extends BaseAdapter {

	public Context mContext;
	protected LayoutInflater mInflater;
	protected ArrayList mList;
	protected int mPosition;

	public XAdapter(Context context, ArrayList list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	public XAdapter(Context context, ArrayList list, int position) {
		this(context, list);
		mPosition = position;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so an item's id changes when the list order changes.
		return position;
	}
}
