/*
 * Validates the bid price typed on the order detail screen and, when it is acceptable, shows a
 * confirmation dialog with the price and the order's rate, wiring its OK button to send the bid.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import com.welrelin.R;
import com.welrelin.activity.OrderDetailActivity;
import com.welrelin.dialog.BidDialog;
import com.welrelin.util.ToastUtil;
import com.welrelin.util.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class OrderBidClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final int position;

    public OrderBidClickListener(OrderDetailActivity act, int pos) {
        activity = act;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        Editable remarkEditable = OrderDetailActivity.getRemarkEdit(activity).getEditableText();
        String bidPriceStr = remarkEditable.toString();
        if (!Utils.isInputPriceValid(bidPriceStr)) {
            ToastUtil.show(activity.mContext, R.string.invalid_bid_price);
        }
        else if (Double.parseDouble(bidPriceStr) < 10.0) {
            ToastUtil.show(activity.mContext, R.string.bid_price_below_min);
        }
        else {
            double price = Double.parseDouble(bidPriceStr);
            // Locale.US fixes the decimal separator to a dot, so parseDouble can read the
            // formatted text back; the total is the price times mRate rounded to two places, e.g.
            // 20 times a rate of 0.333 gives 6.66.
            DecimalFormat F = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            double total_price = Double.parseDouble(F.format(price * OrderDetailActivity.getOrder(activity).mRate));
            BidDialog bidDialog = new BidDialog(activity, price, OrderDetailActivity.getOrder(activity).mRate);
            bidDialog.setOnOKClickListener(new OrderBidConfirmClickListener(this, price, total_price));
            bidDialog.show();
        }
    }


}
