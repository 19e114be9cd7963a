/*
 * Opens the order detail screen for a tapped order with request code 1. The list type, row
 * position and the order itself are passed as extras. The adapter's context must be a
 * FragmentActivity for the cast to succeed.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welrelin.activity.OrderDetailActivity;
import com.welrelin.adapter.ReceiveAdapter;
import com.welrelin.model.Order;

public class OrderDetailClickListener implements View.OnClickListener {

    final ReceiveAdapter adapter;
    final int position;
    final Order order;

    public OrderDetailClickListener(ReceiveAdapter adapter, int position, Order order) {
        this.adapter = adapter;
        this.position = position;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(ReceiveAdapter.getContextOf(adapter),
                OrderDetailActivity.class);
        intent.putExtra("listType", ReceiveAdapter.getListTypeOf(adapter));
        intent.putExtra("position", position);
        // Putting an Order into the intent compiles only because Order is Parcelable or
        // Serializable, so it must stay one of those.
        intent.putExtra("order", order);
        ((FragmentActivity)ReceiveAdapter.getContextOf(adapter))
                .startActivityForResult(intent, 1);
    }

}
