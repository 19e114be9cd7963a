/*
 * Dialog button handler that closes the dialog and then places a bid for the row held by a
 * BidClickListener, using the latitude and longitude captured when this listener was made.
 */
package unnamed;

import android.content.DialogInterface;

import com.welrelin.adapter.ReceiveAdapter;

class ReceiveDialogClickListener implements DialogInterface.OnClickListener {

    final BidClickListener holder;

    final double latitude, longitude;

    ReceiveDialogClickListener(BidClickListener holder, double latitude, double longitude) {
        this.holder = holder;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The which argument is ignored, so any button wired to this listener places the bid.
        ReceiveAdapter.bidOrderOf(holder.adapter, holder.position, this.latitude, this.longitude);
    }
}
