/*
 * Handles the server reply to removing an order. A reply that is not an error removes the row at
 * the stored position and shows a success toast. onFinish closes the progress dialog passed in.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import com.welrelin.R;
import com.welrelin.adapter.TransferListAdapter;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.ToastUtil;

import org.apache.http.Header;

public class RemoveOrderResponseHandler extends BaseTextRequestHandler {

    final TransferListAdapter adapter;

    final int position;

    final ProgressDialog dialog;

    public RemoveOrderResponseHandler(TransferListAdapter adapter, Context context, int position, ProgressDialog dialog) {
        super(context);
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        super.onSuccess(statusCode, headers, response);
        if (!checkIsErrorResponse(response)) {
            // The position captured when the request was made must still point at the same row
            // when the reply arrives.
            adapter.remove(adapter.getItem(position));
            adapter.notifyDataSetChanged();
            ToastUtil.show(TransferListAdapter.getContextOf(adapter), R.string.cancel_success);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Dismissing here rather than inside the non-error branch means error replies also close
        // the progress dialog.
        dialog.dismiss();
    }
}
