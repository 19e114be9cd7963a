package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.welrelin.widget.CustomScrollView;

/**
 * Agrees to intercept only mostly vertical drags, so horizontal ones reach the children.
 */
public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

	final CustomScrollView view;

	public ScrollGestureListener(CustomScrollView view) {
		this.view = view;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return Math.abs(distanceY) > Math.abs(distanceX);
	}
}
