/*
 * Stand-in for the handmark Android-PullToRefresh library, which can't be had here: no registry serves
 * it. The pull-to-refresh wrapper around a ListView that fills it (see PullToRefreshBase).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		// Wraps a plain ListView and adds no loading header or footer to it, unlike the library,
		// which builds its own ListView subclass carrying those views.
		super(context, attrs, new ListView(context));
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	@Override
	protected boolean isAtTop() {
		ListView list = getRefreshableView();
		if (list.getChildCount() == 0) {
			return true;
		}
		return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isAtBottom() {
		ListView list = getRefreshableView();
		int childCount = list.getChildCount();
		if (childCount == 0) {
			return true;
		}
		View last = list.getChildAt(childCount - 1);
		return list.getLastVisiblePosition() == list.getCount() - 1
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
