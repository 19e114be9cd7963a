/*
 * OK-button handler for the won-order hint dialog when a single order was won. It confirms that
 * order, opens OrderDetailActivity for it with list type 1 and position 0, and then closes the
 * dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welrelin.activity.OrderDetailActivity;
import com.welrelin.dialog.OrderHintDialog;
import com.welrelin.fragment.ReceiveSubFragment;
import com.welrelin.model.Order;

import java.util.ArrayList;

class OrderHintOkListener implements View.OnClickListener {

		final ReceiveOrdersMergeRequestHandler requestHandler;
		final ArrayList orders;
		final OrderHintDialog dialog;

		OrderHintOkListener(ReceiveOrdersMergeRequestHandler requestHandler, ArrayList orders, OrderHintDialog dialog) {
			this.requestHandler = requestHandler;
			this.orders = orders;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// Only index 0 is read, so with more orders the rest would be neither confirmed nor
			// shown; ReceiveOrdersMergeRequestHandler attaches this listener only when the count
			// is one.
			Order order = (Order) orders.get(0);
			ReceiveSubFragment.confirmWonOrderById(requestHandler.fragment, String.valueOf(order.mOrderID));
			Intent intent = new Intent(requestHandler.fragment.mContext,
					OrderDetailActivity.class);
			intent.putExtra("listType", 1);
			intent.putExtra("position", 0);
			intent.putExtra("order", order);
			requestHandler.fragment.mContext.startActivity(intent);
			dialog.dismiss();
		}
	}
