/*
 * Stand-in for the handmark Android-PullToRefresh library, which can't be had here: no registry serves
 * it. A LinearLayout around one scrollable view: a drag down that starts with the view at its top
 * calls onPullDownToRefresh, a drag up that starts with it at its bottom calls onPullUpToRefresh (both
 * in Mode.BOTH, the default here; only the pull down in Mode.PULL_FROM_START, the real library's default;
 * neither in Mode.DISABLED). No header or footer is drawn. While a refresh runs, new pulls are ignored
 * until onRefreshComplete.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, BOTH
	}

	public interface OnRefreshListener2<V extends View> {

		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** How far (in dp) a finger must travel for a drag to count as a pull. */
	private static final int PULL_DISTANCE_DP = 48;

	private final T refreshableView;
	private OnRefreshListener2<T> refreshListener;
	private Mode mode = Mode.BOTH;
	private boolean refreshing;

	private float downY;
	private boolean atTopOnDown;
	private boolean atBottomOnDown;

	protected PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
		super(context, attrs);
		setOrientation(VERTICAL);
		this.refreshableView = refreshableView;
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** True when the view shows its first content at the top edge. */
	protected abstract boolean isAtTop();

	/** True when the view shows its last content at the bottom edge. */
	protected abstract boolean isAtBottom();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		refreshListener = listener;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	/** Watches every touch on its way to the wrapped view; the view still scrolls and clicks as usual. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			atTopOnDown = isAtTop();
			atBottomOnDown = isAtBottom();
			break;
		case MotionEvent.ACTION_UP:
			float distance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
			float moved = event.getY() - downY;
			if (moved > distance && atTopOnDown) {
				startRefresh(true);
			} else if (-moved > distance && atBottomOnDown) {
				startRefresh(false);
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	private void startRefresh(boolean pullDown) {
		if (mode == Mode.DISABLED || mode == Mode.PULL_FROM_START && !pullDown || refreshing || refreshListener == null) {
			return;
		}
		refreshing = true;
		if (pullDown) {
			refreshListener.onPullDownToRefresh(this);
		} else {
			refreshListener.onPullUpToRefresh(this);
		}
	}
}
