/*
 * On click, asks the receive adapter to show its cancel hint for the row at the stored position.
 */
package unnamed;

import android.view.View;

import com.welrelin.adapter.ReceiveAdapter;

public class ReceiveCancelBidClickListener implements View.OnClickListener {

    final ReceiveAdapter adapter;

    final int position;

    public ReceiveCancelBidClickListener(ReceiveAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ReceiveAdapter.showCancelHintOf(adapter, position);
    }
}
