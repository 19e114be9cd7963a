/*
 * Shows one tab of orders and reacts to order broadcasts and to order ids saved on the device.
 * loadData(int) pages through the server list, with a filter based on the list type. loadNewOrder,
 * loadData(String) and confirmWonOrder send requests for given ids, each with its own response
 * handler. On resume it registers one receiver for the new-order and won-order actions again, and
 * when shared preferences hold a saved JSON array of handled order ids, it requests those orders
 * with the filter "caught". The static helpers let the receiver and handlers reach private
 * members.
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
import com.welrelin.adapter.ReceiveAdapter;
import com.welrelin.model.Order;
import com.welrelin.network.NetworkHelper;
import com.welrelin.util.SharedPreferencesUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ConfirmWonOrderRequestHandler;
import unnamed.ReceiveListRequestHandler;
import unnamed.ReceiveNewOrderRequestHandler;
import unnamed.ReceiveOrderBroadcastReceiver;
import unnamed.ReceiveOrdersMergeRequestHandler;
import unnamed.ReceiveSubDelayRunnable;
import unnamed.ReceiveSubHandler;

@SuppressLint("ValidFragment")
public class ReceiveSubFragment extends SubFragment<Order> {
	/**
	 * These values are also passed as mListType to the base class, whose showEmptyView picks its
	 * text with the same numbers; only COMPETING and WIN map to a request filter.
	 */
	public static final int COMPETING = 0;	// 未完成
	public static final int BIDED = 1; 		// 未中标
	public static final int WIN = 2;		// 中标
	public static final int FINISHED = 3;	// 已完成
	public static final int DIVERIED = 4;	// 转派
	
	protected static final String TAG = "ReceiveSubFragment";
	
	/**
	 * A single receiver instance serves the whole life of the fragment, so each register and
	 * unregister call acts on the same object.
	 */
	private BroadcastReceiver orderReceiver = new ReceiveOrderBroadcastReceiver(this);
	private Handler handler = new ReceiveSubHandler(this, null);
	
	public static void showOrderHintFor(ReceiveSubFragment fragment) {
		fragment.showOrderHint();
	}
	
	public static void confirmWonOrderById(ReceiveSubFragment fragment, String idList) {
		fragment.confirmWonOrder(idList);
	}
	
	public static boolean containsOrderFor(ReceiveSubFragment fragment, int orderId) {
		return fragment.containsOrder(orderId);
	}
	
	public static Handler getHandler(ReceiveSubFragment fragment) {
		return fragment.handler;
	}
	
	public ReceiveSubFragment(View root, int listType) {
		super(root, listType);
		
		// mAdapter must be set before registerDataSetObserver, which attaches the observer to it.
		mAdapter = new ReceiveAdapter(mContext, mCachedListData, mListType);
		mList.setAdapter(mAdapter);

    	// Only this list type attaches the SubFragmentDataObserver; the point and trade lists do
    	// not call it.
    	super.registerDataSetObserver();
	}
	
    @Override
    public void updateListData(JSONObject response) {
        
    }
    
    @Override
	public void loadData(int operation) {
		mOperation = operation;
		
		onPreLoad();

		if(isLoadToEnd()) {
    		showEmptyView();
    	}
    	else {
        	RequestParams params = new RequestParams();
            params.put("start_index", getStartIndex());
            params.put("item_count", getItemLimit());
            // For any type other than COMPETING or WIN, filterName returns null; for example,
            // BIDED (1) gives no filter string.
            params.put("filter", filterName(mListType));
        	NetworkHelper.getOrderList(params, new ReceiveListRequestHandler(this, mContext));
    	}
	}

	private void showEmptyView() {
        mListData.clear();

        // The end-of-list path sends no request; it runs ReceiveSubDelayRunnable on a new thread
        // after clearing the response buffer.
        new Thread(new ReceiveSubDelayRunnable(this)).start();
    }
    
	/**
	 * Example: COMPETING (0) gives "not_finished", WIN (2) gives "finished", and any other value
	 * leaves filter as null.
	 */
	private String filterName(int listType) {
		String filter = null;
		if(listType == COMPETING) {
			filter = "not_finished";
		}
		else if(listType == WIN) {
			filter = "finished";
		}
		
		return filter;
	}
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position,
            long id) {
    	// Overrides the base no-op, but a row click only logs its position.
    	Log.d(TAG, "position=" + position);
    }
    
    @Override
    public void onResume() {
		Log.e(TAG, "==>onResume()");
        // The base onResume already calls loadData(OP_AUTO), so the list reloads from index 0
        // before the receiver and the hint request are set up.
        super.onResume();

        IntentFilter filter = new IntentFilter();
        // The receiver is registered again on every resume, for both the new-order and win-order
        // actions; an earlier registration is dropped first, so a broadcast arrives once.
        filter.addAction(Constants.Broadcast.BROADCAST_ORDER_NEW);
        filter.addAction(Constants.Broadcast.BROADCAST_ORDER_WIN);
        // Android throws IllegalArgumentException when the receiver is not registered, which is
        // the case on the first resume; the exception is ignored so that registration still goes
        // ahead.
        try { mContext.unregisterReceiver(orderReceiver); } catch (IllegalArgumentException notRegistered) { }
        mContext.registerReceiver(orderReceiver, filter);
         
        // A second request goes out only when saved order ids exist.
        showOrderHint();
    }

    @Override
    public void onPause() {
		Log.e(TAG, "==>onPause()");
        super.onPause();
        // Precondition: the receiver must be registered at this point, since unregisterReceiver
        // throws IllegalArgumentException otherwise; onResume and registerOrderReceiver are the
        // registering paths.
        mContext.unregisterReceiver(orderReceiver);
    }

    /** Registers orderReceiver again, for a host resume that skips onResume's reload. */
    public void registerOrderReceiver() {
        IntentFilter filter = new IntentFilter(Constants.Broadcast.BROADCAST_ORDER_NEW);
        filter.addAction(Constants.Broadcast.BROADCAST_ORDER_WIN);
        // Unlike onResume, this does not unregister first, so it relies on onPause having removed
        // the receiver already.
        mContext.registerReceiver(orderReceiver, filter);
    }
    
    public void loadNewOrder(String orderNums) {
    	Log.e(TAG, "==>loadNewOrder()");
    	RequestParams params = new RequestParams();
        // Uses a fixed window, the first 99 not-finished orders among orderNums, apart from the
        // list's own paging; the reply goes to ReceiveNewOrderRequestHandler.
        params.put("start_index", 0);
        params.put("item_count", 99);
        params.put("filter", "not_finished");
        params.put("id_list", orderNums);
        NetworkHelper.getOrderList(params, new ReceiveNewOrderRequestHandler(this, mContext));
    }
    
    /**
     * Scans the displayed cache in a linear pass by mOrderID and stops at the first match; an
     * empty cache gives false.
     */
    private boolean containsOrder(int orderId) {
    	boolean res = false;
    	int size = mCachedListData.size();
    	for(int i = 0; i < size; i++) {
    		if(mCachedListData.get(i).mOrderID == orderId) {
    			res = true;
    			break;
    		}
    	}
    	
    	return res;
    }
    
    /**
     * 加载本地已经处理的接单标识，以空格分隔返回
     */
    private String loadDealOrderIds() {
    	// Example: a stored value of ["12","34"] gives "12 34 " with a trailing space; an empty
    	// string, an empty array or a value that fails to parse gives "".
    	String idList = "";
    	String orderIds = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.DEAL_ORDER_LIST);
		if(orderIds.equals("")) {
			return idList;
		}
		
		try {
			JSONArray arr = new JSONArray(orderIds);
			int len = arr.length();
			if(len == 0) {
				return idList;
			}
			
			StringBuilder builder = new StringBuilder();
			
			for(int i = 0; i < len; i++) {
				builder.append(arr.getString(i));
				builder.append(" ");
			}
			
			idList = builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return idList;
    }
    
    private void showOrderHint() {
		Log.e(TAG, "==>showOrderhint()");
    	String idList = loadDealOrderIds();
    	Log.e(TAG, "idList=" + idList);
    	if(!idList.equals("")) {
    		loadData(idList);
    	}
	}
    
	/**
	 * This loadData(String) overload leaves mOperation, onPreLoad and startIndex alone; it asks
	 * for up to 99 "caught" orders by id, and the reply goes to the merge handler.
	 */
	public void loadData(String urlParam) {
    	RequestParams params = new RequestParams();
        params.put("start_index", 0);
        params.put("item_count", 99);
        params.put("filter", "caught");
        params.put("id_list", urlParam);
        NetworkHelper.getOrderList(params, new ReceiveOrdersMergeRequestHandler(this, mContext));
    }
	
	/**
	 * idList is sent as given; the caller decides its format.
	 */
	private void confirmWonOrder(String idList) {
		Log.d(TAG, "==>confirmWonOrder");
    	RequestParams params = new RequestParams();
        params.put("id_list", idList);
        NetworkHelper.confirmWonOrder(params, new ConfirmWonOrderRequestHandler(this, mContext));
    }
}
