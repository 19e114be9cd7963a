/*
 * Shows an order's image in an ImageDetailDialog when tapped. The dialog is created on each tap
 * with the adapter's context and is given the order's image URL before it is shown.
 */
package unnamed;

import android.view.View;

import com.welrelin.adapter.ReceiveAdapter;
import com.welrelin.dialog.ImageDetailDialog;
import com.welrelin.model.Order;

public class ReceiveOrderImageClickListener implements View.OnClickListener {

    final ReceiveAdapter adapter;
    final Order order;

    public ReceiveOrderImageClickListener(ReceiveAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        ImageDetailDialog dialog = new ImageDetailDialog(ReceiveAdapter.getContextOf(adapter));
        dialog.setImageUrl(order.mImage);
        dialog.show();
    }

}
