/*
 * Opens TransferNewOrderActivity in modify mode for one order from the transfer list, using the
 * adapter's context to start it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welrelin.activity.TransferNewOrderActivity;
import com.welrelin.adapter.TransferListAdapter;
import com.welrelin.model.OrderForGson;

public class ModifyOrderClickListener implements View.OnClickListener {

    final TransferListAdapter adapter;

    final OrderForGson order;

    public ModifyOrderClickListener(TransferListAdapter adapter, OrderForGson order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(TransferListAdapter.getContextOf(adapter), TransferNewOrderActivity.class);
        // The started activity receives "From" set to "Modify" and "Order" holding the order
        // object. putExtra accepts the order only because its type is Serializable or Parcelable.
        intent.putExtra("From", "Modify");
        intent.putExtra("Order", order);
        TransferListAdapter.getContextOf(adapter).startActivity(intent);
    }
}
