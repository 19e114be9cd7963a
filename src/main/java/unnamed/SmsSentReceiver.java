/*
 * Receives the one-off SMS sent result that SmsSendListener registers it for and shows a success
 * or failure toast. It then closes that send's progress dialog and unregisters itself.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrelin.util.ToastUtil;

class SmsSentReceiver extends BroadcastReceiver{
final SmsSendListener owner;
final ProgressDialog progressDialog;

SmsSentReceiver(final SmsSendListener owner, ProgressDialog progressDialog) {
    this.owner = owner;
    this.progressDialog = progressDialog;
}
@Override
public void onReceive(Context context, Intent intent) {
    // The result code carries the SmsManager outcome. RESULT_OK means the message was sent, and
    // every other code, such as a generic or no-service failure, is treated as failure.
    switch (getResultCode())
    {
        case Activity.RESULT_OK:
            ToastUtil.show(owner.dialog.getContext(), "短信发送成功");
            break;
        default:
        	ToastUtil.show(owner.dialog.getContext(), "短信发送失败");
            break;
    }

    progressDialog.dismiss();
    // It unregisters through the same dialog context used to register it, so each send has one
    // receiver at a time; without this, each send would add another.
    owner.dialog.getContext().unregisterReceiver(this);
}
}
