package unnamed;

import android.content.Context;
import android.content.Intent;

import com.welrelin.Constants;
import com.welrelin.model.Order;
import com.welrelin.model.Push;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.player.PushMediaPlayer;
import com.welrelin.receiver.Hua1000PushReceiver;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Reply to the query for a pushed new order. Only while the order is still open for this shop does
 * it play the sound, show the notification and tell the receive list.
 */
public class OrderListCallback extends BaseTextRequestHandler {
	final Hua1000PushReceiver receiver;
	final Context context;
	final Push push;
	final Context mContext;

	public OrderListCallback(Hua1000PushReceiver receiver, Context context, Push push, Context mContext) {
		super(context);
		this.receiver = receiver;
		this.context = context;
		this.push = push;
		this.mContext = mContext;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		super.onSuccess(statusCode, headers, responseBody);
		if (checkIsErrorResponse(responseBody)) {
			return;
		}
		ArrayList<Order> orders = Order.createListFromJson(responseBody);
		if (orders != null && !orders.isEmpty()) {
			PushMediaPlayer.setPlayerContent(context, push.mAction);
			Hua1000PushReceiver.showNotificationFor(receiver, mContext, push);
			Intent intent = new Intent(Constants.Broadcast.BROADCAST_ORDER_NEW);
			intent.putExtra("orderID", push.mOrderID);
			context.sendBroadcast(intent);
		}
	}
}
