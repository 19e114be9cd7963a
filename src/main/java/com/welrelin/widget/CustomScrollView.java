/*
 * A ScrollView without fading edges whose touch interception also depends on a GestureDetector fed
 * by a ScrollGestureListener.
 */
package com.welrelin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import unnamed.ScrollGestureListener;

public class CustomScrollView extends ScrollView {

	private GestureDetector gestureDetector;

	public CustomScrollView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		gestureDetector = new GestureDetector(paramContext, new ScrollGestureListener(this));
		setFadingEdgeLength(0);
	}

	/**
	 * Intercepts only when both agree; through the &&, the detector sees an event only when the
	 * superclass would intercept it.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
		return super.onInterceptTouchEvent(paramMotionEvent)
				&& gestureDetector.onTouchEvent(paramMotionEvent);
	}
}
