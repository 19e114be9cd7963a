/*
 * Cancel-button handler for the won-order hint dialog. It confirms every listed order in one call
 * and closes the dialog without opening a detail screen.
 */
package unnamed;

import android.view.View;

import com.welrelin.dialog.OrderHintDialog;
import com.welrelin.fragment.ReceiveSubFragment;
import com.welrelin.model.Order;

import java.util.ArrayList;

class OrderHintCancelListener implements View.OnClickListener {

		final ReceiveOrdersMergeRequestHandler requestHandler;
		final int orderCount;
		final ArrayList orders;
		final OrderHintDialog dialog;

		OrderHintCancelListener(ReceiveOrdersMergeRequestHandler requestHandler,
				int orderCount, ArrayList orders, OrderHintDialog dialog) {
			this.requestHandler = requestHandler;
			this.orderCount = orderCount;
			this.orders = orders;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			StringBuilder sb = new StringBuilder();
			// Joins the first orderCount IDs with single spaces and no trailing space; for
			// example, IDs 5, 7 and 9 give "5 7 9". orderCount must not exceed orders.size(), or
			// get(i) throws.
			for(int i=0; i<orderCount; ++i) {
				sb.append(((Order) orders.get(i)).mOrderID);
				if (i != orderCount-1) sb.append(" ");
			}
			ReceiveSubFragment.confirmWonOrderById(requestHandler.fragment, sb.toString());
			dialog.dismiss();
		}
	}
