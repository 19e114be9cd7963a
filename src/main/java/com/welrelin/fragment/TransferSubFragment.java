/*
 * Drives one order list page of TransferFragment around a view handed in, not one it inflates
 * itself. loadData pages orders from NetworkHelper.getProcessingOrder with a server filter chosen
 * by the list type, and TransferListRequestHandler receives the response. updateTransferOrder
 * re-fetches one order through OrderUpdateResponseHandler. Between onResume and onPause a receiver
 * listens for order bid and order approved broadcasts. The static accessors let the helper classes
 * store the parsed bean and reach orderHandler.
 */
package com.welrelin.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.welrelin.Constants;
import com.welrelin.adapter.TransferListAdapter;
import com.welrelin.model.GsonBean;
import com.welrelin.model.OrderForGson;
import com.welrelin.model.OrderList;
import com.welrelin.network.NetworkHelper;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import unnamed.TransferListRequestHandler;
import unnamed.TransferOrderBroadcastReceiver;
import unnamed.TransferSubDelayRunnable;
import unnamed.OrderUpdateResponseHandler;
import unnamed.OrderListHandler;

@SuppressLint("ValidFragment")
public class TransferSubFragment extends SubFragment<OrderForGson> {
	private GsonBean<OrderList> orderListBean;
	
	private BroadcastReceiver orderReceiver = new TransferOrderBroadcastReceiver(this);
	
	private Handler orderHandler = new OrderListHandler(this, null);
	
	// Accessors used by the handler and listener classes
	public static GsonBean getOrderListBean(TransferSubFragment fragment) {
		return fragment.orderListBean;
	}

	public static GsonBean setOrderListBean(TransferSubFragment fragment, GsonBean orderListBean) {
		fragment.orderListBean = orderListBean;
		return orderListBean;
	}

	public static Handler getOrderHandler(TransferSubFragment fragment) {
		return fragment.orderHandler;
	}
	
	public TransferSubFragment(View view, int listType) {
		// Field initializers run after super returns and before the rest of this body, so
		// orderHandler already exists when it is passed to the adapter.
		super(view, listType);
		mAdapter = new TransferListAdapter(mContext, mCachedListData,  mListType, orderHandler);
		mList.setAdapter(mAdapter);
		super.registerDataSetObserver();
	}
	
	/**
	 * Registers orderReceiver on every call, dropping an earlier registration first, and onPause
	 * unregisters it; TransferFragment calls onPause for both pages when it is destroyed.
	 */
	@Override
	public void onResume(){
		Log.e("TransferSubFragment", "==>onResume()");
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constants.Broadcast.BROADCAST_ORDER_BID);
		filter.addAction(Constants.Broadcast.BROADCAST_ORDER_APPROVED);
		try { mContext.unregisterReceiver(orderReceiver); } catch (IllegalArgumentException notRegistered) { }
		mContext.registerReceiver(orderReceiver, filter);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// Unregistering a receiver that is not registered throws IllegalArgumentException, which
		// is ignored here.
		try { mContext.unregisterReceiver(orderReceiver); } catch (IllegalArgumentException notRegistered) { }
	}
	
	@Override
	public void loadData(int operation) {
		mOperation = operation;
		onPreLoad();
		// Once the list has loaded to its end no request is sent; the empty-view path runs
		// instead.
		if (isLoadToEnd()) {
			showEmptyView();
		} else {
			RequestParams params = new RequestParams();
			params.put("start_index", getStartIndex());
			params.put("item_count", getItemLimit());
			params.put("filter", filterForType(mListType));
			NetworkHelper.getProcessingOrder(params, new TransferListRequestHandler(this, mContext));
		}
	}

	/**
	 * Maps PROCESSING to not_finished and FINISHED_PUBLISH to finished; any other list type gives
	 * null.
	 */
	private String filterForType(int listType) {
		String ret = null;
		if (listType == Constants.ListType.PROCESSING) {
			ret = "not_finished";
		} else if (listType == Constants.ListType.FINISHED_PUBLISH) {
			ret = "finished";
		}
		
		return ret;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void updateListData(JSONObject responseJson) {
	}
	
	private void showEmptyView(){
		mListData.clear();
		// Clears mListData on the calling thread, then runs TransferSubDelayRunnable on a separate
		// new thread.
		new Thread(new TransferSubDelayRunnable(this)).start();
	}
	
	public void updateTransferOrder(String orderid) {
		Log.e("TransferSubFragment", "==>updateTransferOrder()");
		RequestParams params = new RequestParams();
		// Uses a fixed window of up to 99 items from index 0 and the not_finished filter, whatever
		// this page's list type; id_list narrows the request to the given order.
		params.put("start_index", 0);
		params.put("item_count", 99);
		params.put("filter", "not_finished");
		params.put("id_list", orderid);
		NetworkHelper.getProcessingOrder(params, new OrderUpdateResponseHandler(this, mContext));
	}
}
