/*
 * Starts TakeProductPhotoActivity for one order row and asks for a result back through the hosting
 * activity.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welrelin.Constants;
import com.welrelin.activity.TakeProductPhotoActivity;
import com.welrelin.adapter.ReceiveAdapter;
import com.welrelin.model.Order;

public class TakeProductPhotoClickListener implements View.OnClickListener {

    final ReceiveAdapter adapter;

    final Order order;

    final int position;

    public TakeProductPhotoClickListener(ReceiveAdapter adapter, Order order, int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(ReceiveAdapter.getContextOf(adapter), TakeProductPhotoActivity.class);
        // The extras carry the order ID, the row position and the whole order object under the
        // keys orderID, position and orderObj.
        intent.putExtra("orderID", order.mOrderID);
        intent.putExtra("position", position);
        // The adapter's context must be a FragmentActivity for the cast that follows; the result
        // returns to that activity under request code MAKING.
        intent.putExtra("orderObj", order);
        ((FragmentActivity) ReceiveAdapter.getContextOf(adapter)).startActivityForResult(intent, Constants.ReqeustCode.MAKING);
    }
}
