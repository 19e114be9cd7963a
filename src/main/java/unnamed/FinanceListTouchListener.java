/*
 * Consumes every touch on the finance list by returning true. As a result, the view's own touch
 * handling never runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welrelin.adapter.MoreFinanceListAdapter;

public class FinanceListTouchListener implements View.OnTouchListener {

    final MoreFinanceListAdapter adapter;

    public FinanceListTouchListener(MoreFinanceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
