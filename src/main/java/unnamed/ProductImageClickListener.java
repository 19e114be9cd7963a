/*
 * Shows an image detail dialog for the order's product image URL, built on the transfer list
 * adapter's context. Each click creates and shows a fresh dialog.
 */
package unnamed;

import android.view.View;

import com.welrelin.adapter.TransferListAdapter;
import com.welrelin.dialog.ImageDetailDialog;
import com.welrelin.model.OrderForGson;

public class ProductImageClickListener implements View.OnClickListener {

    final TransferListAdapter adapter;

    final OrderForGson order;

    public ProductImageClickListener(TransferListAdapter adapter, OrderForGson order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        ImageDetailDialog dialog = new ImageDetailDialog(TransferListAdapter.getContextOf(adapter));
        dialog.setImageUrl(order.product.image_url);
        dialog.show();
    }
}
