/*
 * A two-label progress bar: the inflated layout holds a filled label and a track label, and
 * setRatio widens the filled label to a share of the track label's natural width and writes the
 * percentage into it. Only the two-argument constructor inflates the layout, so setRatio and the
 * text setters need a view built that way.
 */
package com.welrelin.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrelin.R;

public class FinishExtentProgressBar extends LinearLayout {
	private TextView beforeView;

	private TextView afterView;

	private int progress = 1;

	private int total = 10;

	private Context context;

	private RelativeLayout.LayoutParams beforeLayoutParams;
	
	/**
	 * Measured width of afterView, refreshed by each setRatio call; it stands for the full 100%
	 * width.
	 */
	private int afterViewWidth;

	public FinishExtentProgressBar(Context paramContext) {
		super(paramContext);
		context = paramContext;
	}

	@SuppressLint("ServiceCast")
	public FinishExtentProgressBar(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		LayoutInflater localLayoutInflater = (LayoutInflater) paramContext
				.getSystemService(paramContext.LAYOUT_INFLATER_SERVICE);
		localLayoutInflater.inflate(R.layout.finish_extent_progress_bar, this);
		beforeView = ((TextView) findViewById(R.id.progress_before_view));
		afterView = ((TextView) findViewById(R.id.progress_after_view));
		return;
	}

	/**
	 * Sizes the filled part to progress / total of the measured full width.
	 * */
	public void setRatio(int progress, int total) {
		this.progress = progress;
		this.total = total;
		// Rounded percentage, so 2 of 3 gives 67; a total of 0 counts as complete, as
		// AccountInfo.isAccountInfoCompleted does when both counts are missing.
		int ratio = this.total == 0 ? 100 : Math.round(this.progress * 100f / this.total);
		// The cast requires beforeView's parent in the inflated layout to be a RelativeLayout.
		beforeLayoutParams = (RelativeLayout.LayoutParams) beforeView.getLayoutParams();
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// Unspecified specs measure afterView at its content width, ignoring any limit from its
		// parent.
		afterView.measure(w, h);
		afterViewWidth = afterView.getMeasuredWidth();		
		// With afterView 300 px wide and 2 of 3 done, ratio 67 gives 67 * 300 / 100 = 201 px; a
		// progress above total gives a width past afterView.
		beforeLayoutParams.width = (ratio * afterViewWidth / 100);
		beforeView.setLayoutParams(beforeLayoutParams);
		if (this.progress == total) {
			setBeforeViewText("100%");
		} else
			setBeforeViewText(ratio + "%");
	}

	public void setAfterViewText(String paramString) {
		afterView.setText(paramString);
	}

	public void setBeforeViewText(String paramString) {
		beforeView.setText(paramString);
	}

	public void setContext(Context paramContext) {
		context = paramContext;
	}
}
