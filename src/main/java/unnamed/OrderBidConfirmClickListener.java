/*
 * Sends the bid once the confirmation dialog's OK button is pressed: it dismisses the dialog, then
 * calls requestCompete with the order id, the entered price, the rounded total and the list
 * position held by the outer listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.welrelin.activity.OrderDetailActivity;

class OrderBidConfirmClickListener implements DialogInterface.OnClickListener {
    final OrderBidClickListener outer;
    final double price;
    final double totalPrice;

    OrderBidConfirmClickListener(OrderBidClickListener outer, double price, double totalPrice) {
        this.outer = outer;
        this.price = price;
        this.totalPrice = totalPrice;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
        OrderDetailActivity.requestCompete(outer.activity, OrderDetailActivity.getOrder(outer.activity).mOrderID, price, this.totalPrice, outer.position);

    }
}
