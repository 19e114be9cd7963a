/*
 * Receives push-service broadcasts and turns them into app behaviour, according to an action code
 * in the extras. A payload message is acknowledged to the push service and parsed into a Push, and
 * a client-ID message is uploaded to the app server through NetworkHelper. A parsed push may
 * record a won order ID in preferences and rebroadcast win, approved or bid events inside the app.
 * A "new" push first queries the server for its order and passes the result to OrderListCallback;
 * any other action plays the alert sound and posts a notification that opens InvisibleActivity.
 * The context field is set at the start of each onReceive, and the helpers read it and pass it to
 * the callbacks.
 */
package com.welrelin.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.activity.InvisibleActivity;
import com.welrelin.model.Push;
import com.welrelin.network.NetworkHelper;
import com.welrelin.player.PushMediaPlayer;
import com.welrelin.util.SharedPreferencesUtil;
import com.igexin.sdk.PushManager;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;

import unnamed.CidRegisterCallback;
import unnamed.OrderListCallback;

public class Hua1000PushReceiver extends BroadcastReceiver {
	
	/**
	 * Set on each onReceive before any helper uses it; the callbacks receive it together with this
	 * receiver.
	 */
	private Context context;

	@Override
	public void onReceive(Context mContext, Intent intent) {
		Log.d("PPP", "Hua1000PushReceiver.onReceive()");
		context = mContext;
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        // Action 10001 carries a pass-through payload with task and message IDs, and 10002 carries
        // the client ID; other codes are ignored.
        switch (bundle.getInt("action")) {
            case 10001: {
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                // 第三方回执接口，actionid为90001
                boolean result = PushManager.getInstance().sendFeedbackMessage(mContext, taskid, messageid, 90001);
                Log.d("Hua1000PushReceiver", "Callback feedback API:" + (result ? "success" : "failed"));

                if (payload != null) {
                    // Decoded with the platform default charset.
                    String data = new String(payload);
                    Log.d("Hua1000PushReceiver", "Payload:" + data);
                    handlePayload(mContext, data);
                }
                break;
            }

            case 10002:
                // 获取ClientID(CID)
                registerCid(bundle.getString("clientid"));
                break;

            default:
                break;
        }
	}

	/**
	 * 查询拍卖中可成交的订单的信息
	 * 
	 * @param mContext
	 * @param push
	 */
	private void queryArguingOrders(Context mContext, Push push) {
		RequestParams params = new RequestParams();
		// Asks for the first page of up to 10 orders in the arguing state, limited to the pushed
		// order ID.
		params.put("start_index", 0); // 开始索引值
		params.put("item_count", 10); // 查询的订单数量
		params.put("filter", "arguing");
		params.put("id_list", push.mOrderID);
		NetworkHelper.getOrderList(params, new OrderListCallback(this, context, push, mContext));
	}

	/**
	 * 将个推服务器分配给app的CID上传至服务器
	 * 
	 * @param cid
	 */
	private void registerCid(String cid) {
		Log.d("Hua1000PushReceiver", "CID=" + cid);
		
		RequestParams params = new RequestParams();
		params.put("token", cid);
		NetworkHelper.registerCID(params, new CidRegisterCallback(this, context));
	}

	private void handlePayload(Context mContext, String payload) {
		Log.d("Hua1000PushReceiver", "==>handlePayload");
		Push push = Push.createFromJson(payload);
		Log.e("Hua1000PushReceiver", "push.mOrderID="+push.mOrderID);
		//当推送为成功交易后,记录已成交地订单ID
		if(push.mAction.equals("win")){
			recordDealOrder(push.mOrderID);
			
			Intent promptWinActivityIntent = new Intent(Constants.Broadcast.BROADCAST_ORDER_WIN);
			context.sendBroadcast(promptWinActivityIntent);
		}else if(push.mAction.equals("approved")){
			Intent promptWinActivityIntent = new Intent(Constants.Broadcast.BROADCAST_ORDER_APPROVED);
			promptWinActivityIntent.putExtra("orderID", push.mOrderID);
			context.sendBroadcast(promptWinActivityIntent);
		}else if(push.mAction.equals("bid")){
			Intent promptWinActivityIntent = new Intent(Constants.Broadcast.BROADCAST_ORDER_BID);
			promptWinActivityIntent.putExtra("orderID", push.mOrderID);
			context.sendBroadcast(promptWinActivityIntent);
		}
		
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("action", push.mAction); // 该页面通知需要展示的订单状态变更action
		
		// A new push posts no notification here; it is handed to OrderListCallback through the
		// order query.
		if(push.mAction.equals("new")){
			Log.d("PPP", "push.mOrderID="+push.mOrderID);
			queryArguingOrders(mContext, push);
		}
		else{
			// The sound uses the context field; before 07:00 setPlayerContent stays silent, but
			// the notification is still posted.
			PushMediaPlayer.setPlayerContent(context,push.mAction);
			Log.d("PPP", "push.mAction="+push.mAction);
			showNotification(mContext, push);
			
		}
	}

	/**
	 * Keeps DEAL_ORDER_LIST as a JSON array string of unique order IDs. An absent value reads as
	 * the empty string and starts a new array; otherwise IDs are compared as strings. For example,
	 * "[3,7]" with oid 7 stays unchanged, and with 9 it becomes "[3,7,9]". Stored text that cannot
	 * be parsed is left as it is.
	 */
	private void recordDealOrder(int oid) {
		String dealList = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.DEAL_ORDER_LIST);
		
		if(dealList.equals("")){
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(oid);
			
			SharedPreferencesUtil.setString(Constants.SharedPreferenceKey.DEAL_ORDER_LIST, jsonArray.toString());
		}else{
			try {
				JSONArray jArray = new JSONArray(dealList);
				
				int length = jArray.length();
				for(int i=0; i<length; i++){
					if(jArray.getString(i).equals(String.valueOf(oid))){
						return;
					}
				}
				
				jArray.put(oid);
				SharedPreferencesUtil.setString(Constants.SharedPreferenceKey.DEAL_ORDER_LIST, jArray.toString());
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Lets code outside the class reach the private showNotification, given a receiver instance.
	 */
	public static void showNotificationFor(Hua1000PushReceiver receiver, Context mContext, Push push) {
		receiver.showNotification(mContext, push);
	}

	@SuppressWarnings("deprecation")
	private void showNotification(Context mContext, Push push) {
		Log.d("PPP", "==>showNotification");

		// 构建通知
		NotificationCompat.Builder nfBuilder = new NotificationCompat.Builder(mContext);

		// 设置小图标
		nfBuilder.setSmallIcon(R.drawable.ic_launcher);

		// 设置标题与内容
		nfBuilder.setContentTitle(push.mTitle);
		nfBuilder.setContentText(push.mContent);

		// 设置提醒类型为系统默认
		nfBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		nfBuilder.setDefaults(Notification.DEFAULT_ALL);
		nfBuilder.setTicker(push.mTitle); // 状态栏提示文字
		nfBuilder.setAutoCancel(true); // 通知点击消失

		// 设置点击后的intent
		Intent intent = new Intent(mContext, InvisibleActivity.class);
		intent.putExtra("action", push.mAction); // 该页面通知需要展示的订单状态变更action
		intent.putExtra("orderID", push.mOrderID);
		Log.d("PPP", "put action " + push.mAction);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
		// extras, so a tap always carries the latest action and order ID.
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		nfBuilder.setContentIntent(pendingIntent);

		// 获取消息通知的服务
		NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed ID 1 means each push replaces the previous notification instead of adding
		// another.
		notificationManager.notify(1, nfBuilder.build());
	}

}
