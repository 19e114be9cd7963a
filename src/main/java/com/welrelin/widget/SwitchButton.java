/*
 * An on/off switch drawn from bitmaps: the background bitmap fixes the view's size, onDraw picks
 * the on or off pair from checked and the current drag, and onTouchEvent turns a tap or a drag of
 * more than half the knob's travel into a state flip. dragOffset holds the live drag and goes back
 * to 0 once the gesture ends, and each flip made by touch calls the listener, if set, with the new
 * state. setChecked and toggle change the state without calling the listener.
 */
package com.welrelin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrelin.R;

public class SwitchButton extends View {

	private Bitmap onSlider;
	private Bitmap onBackground;
	private Bitmap offSlider;
	private Bitmap offBackground;

	private boolean pending;
	private boolean enabled;
	private boolean dragging;
	private boolean checked;

	private float startOffset = 0;

	/**
	 * Knob travel in pixels: background width minus slider width.
	 */
	private int slideRange;
	/**
	 * Drag distance from the resting knob: 0 to slideRange when unchecked, -slideRange to 0 when
	 * checked.
	 */
	private int dragOffset;
	/**
	 * Layer alpha used by onDraw: 255 when enabled, 127 when disabled.
	 */
	private int alpha;

	private Rect bounds;
	private Paint paint;

	private float downX = 0;

	private final int maxAlpha = 255;

	private OnSwitchChangedListener listener = null;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		checked = true;
		bounds = null;
		dragOffset = 0;
		paint = null;
		pending = false;
		enabled = true;
		alpha = maxAlpha;
		dragging = false;
		init();
	}

	public void init() {
		onBackground = BitmapFactory.decodeResource(getResources(),
				R.drawable.button_bg_on);
		offBackground = BitmapFactory.decodeResource(getResources(),
				R.drawable.button_bg_off);
		onSlider = BitmapFactory.decodeResource(getResources(),
				R.drawable.selector_on_btn);
		offSlider = BitmapFactory.decodeResource(getResources(),
				R.drawable.selector_on_btn);
		slideRange = onBackground.getWidth() - onSlider.getWidth();
		bounds = new Rect(0, 0, onBackground.getWidth(),
				onBackground.getHeight());
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setAlpha(maxAlpha);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		return;
	}

	@Override
	protected void onMeasure(int w, int h) {
		// The size always equals the background bitmap, whatever specs the parent passes.
		setMeasuredDimension(onBackground.getWidth(), onBackground.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawing inside a layer at this alpha dims the whole switch when disabled.
		canvas.saveLayerAlpha(new RectF(bounds), alpha, Canvas.MATRIX_SAVE_FLAG
				| Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
				| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		if (!checked) {
			if (dragOffset > 0) {
				// Example with slideRange 40: an unchecked drag of 25 is past half, so the on
				// images show with the knob at x = 25.
				if (dragOffset < (slideRange / 2)) {
					canvas.drawBitmap(offBackground, 0, 0, null);
					canvas.drawBitmap(offSlider, dragOffset, 0, null);
				} else {
					canvas.drawBitmap(onBackground, 0, 0, null);
					canvas.drawBitmap(onSlider, dragOffset, 0, null);
				}
			} else {
				canvas.drawBitmap(offBackground, 0, 0, null);
				canvas.drawBitmap(offSlider, 0, 0, null);
			}
		} else {
			// A checked knob rests at x = slideRange and shifts left by the drag; with slideRange
			// 40, a drag of -25 is past half, so the off images show with the knob at 15.
			if (dragOffset < 0) {
				if (Math.abs(dragOffset) < (slideRange / 2)) {
					canvas.drawBitmap(onBackground, 0, 0, null);
					canvas.drawBitmap(onSlider,
							onBackground.getWidth() - onSlider.getWidth()
									+ dragOffset, 0, null);
				} else {
					canvas.drawBitmap(offBackground, 0, 0, null);
					canvas.drawBitmap(offSlider,
							(onBackground.getWidth() - onSlider.getWidth())
									+ dragOffset, 0, null);
				}
			} else {
				canvas.drawBitmap(onBackground, 0, 0, null);
				canvas.drawBitmap(onSlider, slideRange, 0, null);
			}
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A disabled switch still consumes every event so nothing behind it reacts.
		if (!enabled) {
			return true;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Past the touch slop the knob follows the finger, within its travel toward the other
			// side: right for an unchecked switch, left for a checked one.
			if (dragging || Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				dragging = true;
				// Keeps parents such as a scroll view from taking over the gesture while the knob
				// follows the finger.
				getParent().requestDisallowInterceptTouchEvent(true);
				int dx = (int) (ev.getX() - downX);
				dragOffset = checked ? Math.max(-slideRange, Math.min(0, dx)) : Math.max(0, Math.min(slideRange, dx));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				// A tap flips the state; invalidate only schedules a redraw, so resetting
				// dragOffset right after means the next draw shows the new state at rest.
				dragOffset = (checked ? slideRange : -slideRange);
				checked = !checked;
				if (listener != null) {
					listener.onSwitchChange(this, checked);
				}
				invalidate();
				dragOffset = 0;
			} else {
				dragging = false;
				// A released drag up to half the travel snaps back; over half, up to the full
				// travel, it flips the state.
				if (Math.abs(dragOffset) > 0
						&& Math.abs(dragOffset) <= (slideRange / 2)) {
					dragOffset = 0;
					invalidate();
				} else if (Math.abs(dragOffset) > (slideRange / 2)
						&& Math.abs(dragOffset) <= slideRange) {
					// A drag of 25 with slideRange 40 exceeds 20, so the state flips and the knob
					// lands at its new resting end.
					dragOffset = (dragOffset > 0) ? slideRange : -slideRange;
					checked = !checked;
					if (listener != null) {
						listener.onSwitchChange(this, checked);
					}
					invalidate();
					dragOffset = 0;
				} else if (dragOffset == 0 && pending) {
					dragOffset = 0;
					pending = false;
				}
			}
			break;
		}
		// Redraws after every handled action so a moving knob tracks the finger.
		invalidate();
		return true;
	}

	public void setOnChangeListener(OnSwitchChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		// Disabled halves the layer alpha, 255 / 2 = 127 in integer math.
		alpha = enabled ? maxAlpha : maxAlpha / 2;
		Log.d("enabled", enabled ? "true" : "false");
		super.setEnabled(enabled);
		invalidate();
	}

	public void toggle() {
		setChecked(!checked);
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public boolean getChecked() {
		return checked;
	}

	public interface OnSwitchChangedListener {
		public abstract void onSwitchChange(SwitchButton switchbutton, boolean flag);
	}
}
