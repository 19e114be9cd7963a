/*
 * Opens one transfer list entry. The adapter's list type and the whole order go into the intent,
 * and the order's status picks the target screen. Both screens start from the adapter's context,
 * which must be a FragmentActivity or the cast throws.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welrelin.Constants;
import com.welrelin.activity.CompeteListActivity;
import com.welrelin.activity.OrderDetailActivity;
import com.welrelin.adapter.TransferListAdapter;
import com.welrelin.model.OrderForGson;

public class TransferListItemClickListener implements View.OnClickListener {

    final TransferListAdapter adapter;

    final OrderForGson order;

    public TransferListItemClickListener(TransferListAdapter adapter, OrderForGson order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // listType is read from the adapter when the click happens, not when the listener is
        // built.
        intent.putExtra("listType", TransferListAdapter.getTypeOf(adapter));
        intent.putExtra("orderForGson", order);
        // The cast runs before the status check, so a context of the wrong type fails in both
        // branches.
        FragmentActivity activity = (FragmentActivity) TransferListAdapter.getContextOf(adapter);
        // status must be non-null. Competing orders open the compete list with no result expected;
        // any other status opens details with request code 5, answered to the hosting activity.
        if (order.status.equals(Constants.OrderStatus.COMPETING)) {
            intent.setClass(TransferListAdapter.getContextOf(adapter), CompeteListActivity.class);
            activity.startActivity(intent);
        } else {
            intent.setClass(TransferListAdapter.getContextOf(adapter), OrderDetailActivity.class);
            activity.startActivityForResult(intent, 5);
        }
    }
}
