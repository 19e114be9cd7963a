/*
 * Opens an image flip dialog over the made_up_images of the OrderForGson given at construction,
 * starting at the index also given then, so one listener is bound to one image of one order.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.OrderDetailActivity;
import com.welrelin.dialog.ImageFlipDialog;
import com.welrelin.model.OrderForGson;

public class OrderGsonImageFlipClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final OrderForGson gson;
    final int position;

    public OrderGsonImageFlipClickListener(OrderDetailActivity act, OrderForGson gsonvalue, int index) {
        activity = act;
        gson = gsonvalue;
        position = index;
    }

    @Override
    public void onClick(View v) {
        new ImageFlipDialog(activity, gson.made_up_images, position).show();
    }
}
