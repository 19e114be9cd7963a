/*
 * On each click, asks the transfer list adapter to show its confirm hint for the order's id at the
 * stored row position.
 */
package unnamed;

import android.view.View;

import com.welrelin.adapter.TransferListAdapter;
import com.welrelin.model.OrderForGson;

public class TransferActionClickListener implements View.OnClickListener {

    final TransferListAdapter adapter;

    final OrderForGson order;

    final int position;

    public TransferActionClickListener(TransferListAdapter adapter, OrderForGson order, int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only the order's id and the row position are passed on; the order object is not handed
        // to the adapter.
        TransferListAdapter.showConfirmHintOf(adapter, order.id, position);
    }
}
