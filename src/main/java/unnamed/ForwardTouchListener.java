/*
 * Redirects touches on one list item to that item's bid input view, rewriting the event position
 * into the input view's own local coordinates.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welrelin.adapter.ReceiveAdapter;

public class ForwardTouchListener implements View.OnTouchListener {

    final ReceiveAdapter adapter;

    final BidInputHolder itemHolder;

    public ForwardTouchListener(ReceiveAdapter adapter, BidInputHolder itemHolder) {
        this.adapter = adapter;
        this.itemHolder = itemHolder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        final int left = itemHolder.inputView.getLeft();
        final int right = itemHolder.inputView.getRight();
        final int top = itemHolder.inputView.getTop();
        final int buttom = itemHolder.inputView.getBottom();
        // Translate the touch into the input view's coordinates before forwarding it
        float offset_x = 0;
        float offset_y = 0;
        // A coordinate outside the input's span stays 0. For example, with left=50 and right=200,
        // x=30 gives local x 0 and x=80 gives 30.
        if (x >= left && x <= right)
            offset_x = x - left;
        if (y >= top && y <= buttom)
            offset_y = y - top;
        // setLocation changes the passed event object itself, so the coordinates the caller holds
        // are rewritten too.
        event.setLocation(offset_x, offset_y);
        // The input view's dispatch result is returned, which tells Android whether the touch was
        // consumed.
        return itemHolder.inputView.dispatchTouchEvent(event);
    }
}
