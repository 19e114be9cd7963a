/*
 * Shows the product image of the OrderForGson given at construction in a full image dialog; the
 * URL is read from its product field at click time, so product must be set by then.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.OrderDetailActivity;
import com.welrelin.dialog.ImageDetailDialog;
import com.welrelin.model.OrderForGson;

public class OrderProductImageClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final OrderForGson gson;

    public OrderProductImageClickListener(OrderDetailActivity act, OrderForGson gsonValue) {
        activity = act;
        gson = gsonValue;
    }

    @Override
    public void onClick(View arg0) {
        ImageDetailDialog dialog = new ImageDetailDialog(activity.mContext);
        dialog.setImageUrl(gson.product.image_url);
        dialog.show();
    }
}
