/*
 * Handles a tap on a receive-list row's call button. It records an analytics event tagged
 * call_sender with value 1, writes a debug log line, then starts a phone call to the order's
 * stored number through the adapter's context.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.welrelin.adapter.ReceiveAdapter;
import com.welrelin.model.Order;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ReceiveListCallSenderClickListener implements View.OnClickListener {

    final ReceiveAdapter adapter;

    final Order order;

    public ReceiveListCallSenderClickListener(ReceiveAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The extra1 attribute marks this event as the call-sender action within
        // event_jblist_call.
        map.put("extra1", "call_sender");
        // The analytics event is logged before dialing.
        MobclickAgent.onEventValue(ReceiveAdapter.getContextOf(adapter), "event_jblist_call", map, 1);
        Log.d("FIX", "==>btnCall.onClick()");
        // ACTION_CALL dials at once without a confirmation screen and needs the CALL_PHONE
        // permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.mPhone));
        ReceiveAdapter.getContextOf(adapter).startActivity(intent);
    }
}
