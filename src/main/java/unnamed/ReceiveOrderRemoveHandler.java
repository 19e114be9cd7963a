/*
 * Handles the server reply to removing an order from the receive list. On success it logs the
 * reply, checks it, shows a toast and removes the item at the captured position from the adapter.
 * When the request finishes, after success or failure, it dismisses the progress dialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.welrelin.R;
import com.welrelin.adapter.ReceiveAdapter;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.ToastUtil;

import org.apache.http.Header;

public class ReceiveOrderRemoveHandler extends BaseTextRequestHandler {

    final ReceiveAdapter adapter;
    final int position;
    final ProgressDialog progressDialog;

    public ReceiveOrderRemoveHandler(ReceiveAdapter adapter, Context context, int position,
            ProgressDialog progressDialog) {
        super(context);
        this.adapter = adapter;
        this.position = position;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        Log.d("ReceiveAdapter", response);
        super.onSuccess(statusCode, headers, response);
        // A checkResponse result of -1 skips the toast and the removal, and any other value counts
        // as success.
        if (checkResponse(response) != -1) {
            ToastUtil.show(ReceiveAdapter.getContextOf(adapter), R.string.remove_success);
            adapter.remove(adapter.getItem(position));
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        progressDialog.dismiss();
    }

}
