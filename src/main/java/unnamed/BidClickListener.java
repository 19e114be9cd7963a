/*
 * Validates a bid typed into a receive-list row and opens a confirmation dialog showing the bid
 * and the order's rate. It also computes a payment from them, and a ReceiveDialogClickListener is
 * attached to the dialog's OK button with both values. Invalid text and bids under the minimum
 * each get their own toast, and no dialog is shown.
 */
package unnamed;

import android.view.View;

import com.welrelin.R;
import com.welrelin.adapter.ReceiveAdapter;
import com.welrelin.dialog.BidDialog;
import com.welrelin.model.Order;
import com.welrelin.util.ToastUtil;
import com.welrelin.util.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BidClickListener implements View.OnClickListener {

    final ReceiveAdapter adapter;
    final BidInputHolder holder;
    final int position;

    public BidClickListener(ReceiveAdapter adapter, BidInputHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        final Order order = adapter.getItem(holder.position);
        final String price = holder.bidPriceEdit.getEditableText().toString();
        if (!Utils.isInputPriceValid(price)) {
            ToastUtil.show(ReceiveAdapter.getContextOf(adapter), R.string.invalid_user_input);
        } else {
            final double bid = Double.parseDouble(price);
            // Bids below 10 are refused, while exactly 10.0 passes.
            if (bid < 10.0) {
                ToastUtil.show(ReceiveAdapter.getContextOf(adapter), R.string.min_bid_notice);
            } else {
                // US symbols keep '.' as the decimal separator, so parseDouble below can read the
                // text back. For example, rate 0.8 and bid 12.34 give about 9.872, which is
                // formatted as "9.87" and parsed to 9.87.
                String payment = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(order.mRate * bid);
                final double bidPayment = Double.parseDouble(payment);
                BidDialog dialog = new BidDialog(ReceiveAdapter.getContextOf(adapter),
                        bid, order.mRate);
                dialog.setOnOKClickListener(new ReceiveDialogClickListener(this, bid, bidPayment));
                dialog.show();
            }
        }
    }

}
