/*
 * Consumes every touch on the shop list by returning true. As a result, the view's own touch
 * handling never runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welrelin.adapter.MoreShopListAdapter;

public class ShopListTouchListener implements View.OnTouchListener {

    final MoreShopListAdapter adapter;

    public ShopListTouchListener(MoreShopListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
