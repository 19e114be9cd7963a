/*
 * Shows the competitors who bid on one order in a pull-to-refresh list and lets the user pick one
 * and confirm a deal through a price dialog, or cancel the order. The intent chooses between two
 * modes. With "from" set to OrderDetail and an order attached, the screen is read-only, with the
 * winner preselected and refresh disabled. Otherwise the order is fetched by id. Selection lives
 * in the isSelected flag of each Competitor in the competitors list that the adapter also holds.
 * Separate listener and response-handler classes store fetched data and call back through the
 * static set, get and invoke methods.
 */
package com.welrelin.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrelin.R;
import com.welrelin.adapter.CompeteListAdapter;
import com.welrelin.model.Account;
import com.welrelin.model.Competitor;
import com.welrelin.model.Delivery;
import com.welrelin.model.GsonBean;
import com.welrelin.model.OrderForGson;
import com.welrelin.network.NetworkHelper;
import com.welrelin.util.LogUtil;
import com.welrelin.util.SharedPreferencesUtil;
import com.welrelin.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import unnamed.CompeteListAccountResponseHandler;
import unnamed.CompeteListBackClickListener;
import unnamed.CompeteListBidClickListener;
import unnamed.CompeteListCancelOrderResponseHandler;
import unnamed.CompeteListCancelClickListener;
import unnamed.CompeteListDealResponseHandler;
import unnamed.CompeteListOrderDetailClickListener;
import unnamed.CompeteListOrderResponseHandler;
import unnamed.CompeteListPriceCheckListener;
import unnamed.CompeteListReceiver;
import unnamed.CompeteListCancelConfirmClickListener;
import unnamed.CompeteListSubmitClickListener;
import unnamed.DialogDismissClickListener;

public class CompeteListActivity extends BaseActivity implements OnRefreshListener2<ListView> {
	private PullToRefreshListView listView;
	private CompeteListAdapter adapter;
	/**
	 * Stored through the raw-typed setAccount, so its element type is not checked when it is
	 * assigned.
	 */
	private GsonBean<Account> account;
	/**
	 * The same list object is given to the adapter, so changes to isSelected show up after
	 * notifyDataSetChanged.
	 */
	private ArrayList<Competitor> competitors;
	/**
	 * Left at 0 in OrderDetail mode. Refresh, dealOrder and cancelOrder all send this value.
	 */
	private int orderId;
	private View headerView;
	private RelativeLayout rlHeader;
	/**
	 * Defaults to 0 when the extra is absent and is read here only through getListType.
	 */
	private int listType;
	private OrderForGson order;
	private RelativeLayout layoutBottom;
	private Button btnDeal;
	private TextView tvTime;
	private TextView tvAddress;
	private Delivery delivery;
	private TextView tvLabel;
	/**
	 * Set from order.winner in OrderDetail mode and overwritten with the selected competitor's id
	 * in dealOrder.
	 */
	private int winnerId;
	/**
	 * Holds only the price dialog; showCancelDialog keeps its own dialog in a local variable.
	 */
	private Dialog dialog;
	
	// 供回调类访问本页私有成员
	public static Delivery setDelivery(CompeteListActivity activity, Delivery delivery) {
		activity.delivery = delivery;
		return delivery;
	}

	public static GsonBean setAccount(CompeteListActivity activity, GsonBean account) {
		activity.account = account;
		return account;
	}

	public static OrderForGson setOrder(CompeteListActivity activity, OrderForGson order) {
		activity.order = order;
		return order;
	}

	public static ArrayList setCompetitors(CompeteListActivity activity, ArrayList competitors) {
		activity.competitors = competitors;
		return competitors;
	}

	public static void invokeShowCancelDialog(CompeteListActivity activity) {
		activity.showCancelDialog();
	}

	public static void invokeLoadProcessingOrder(CompeteListActivity activity, String idList) {
		activity.loadProcessingOrder(idList);
	}

	public static void invokeDealOrder(CompeteListActivity activity, String fen, String password, String score) {
		activity.dealOrder(fen, password, score);
	}

	public static void invokeShowPriceDialog(CompeteListActivity activity, String name, String originalPrice,
			String dealPrice, int points, float deduction) {
		activity.showPriceDialog(name, originalPrice, dealPrice, points, deduction);
	}

	public static GsonBean<Account> getAccount(CompeteListActivity activity) {
		return activity.account;
	}

	public static Dialog getDialog(CompeteListActivity activity) {
		return activity.dialog;
	}

	public static int getOrderId(CompeteListActivity activity) {
		return activity.orderId;
	}

	public static int invokeGetSelectedIndex(CompeteListActivity activity) {
		return activity.getSelectedIndex();
	}

	public static ArrayList<Competitor> getCompetitors(CompeteListActivity activity) {
		return activity.competitors;
	}

	public static void invokeCancelOrder(CompeteListActivity activity) {
		activity.cancelOrder();
	}

	public static void invokeQueryOrders(CompeteListActivity activity) {
		activity.queryOrders();
	}

	public static OrderForGson getOrder(CompeteListActivity activity) {
		return activity.order;
	}

	public static void invokeBindOrderViews(CompeteListActivity activity) {
		activity.bindOrderViews();
	}

	public static PullToRefreshListView getListView(CompeteListActivity activity) {
		return activity.listView;
	}

	public static boolean invokeHasSelection(CompeteListActivity activity) {
		return activity.hasSelectedCompetitor();
	}

	public static int getListType(CompeteListActivity activity) {
		return activity.listType;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reloads the same order id. In OrderDetail mode the mode is DISABLED, so the list is
		// never refreshed.
		loadProcessingOrder(String.valueOf(orderId));
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compete_list);
		
		//设置页头的基本样式
        setTitleAndBack("接单方列表");
		Button btnCancel = (Button) findViewById(R.id.top_tv_3);
		btnCancel.setVisibility(View.VISIBLE);
		btnCancel.setText("取消");
		btnCancel.setOnClickListener(new CompeteListCancelClickListener(this));
		
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		headerView = LayoutInflater.from(mContext).
				inflate(R.layout.header_list_compete, null);
		// The header is added here, before bindOrderViews sets an adapter; older Android versions
		// accept ListView headers only before an adapter is set.
		listView.getRefreshableView().addHeaderView(headerView);
		listView.setOnRefreshListener(this);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		
		layoutBottom = (RelativeLayout) findViewById(R.id.layout_form);
		rlHeader = (RelativeLayout) headerView.findViewById(R.id.rl_header_compete);
		
		Intent intent = getIntent();
		listType = intent.getIntExtra("listType", 0);
		order = (OrderForGson) intent.getSerializableExtra("orderForGson");
		if(order != null){
			// The null check comes first so that a missing "from" extra falls through to the fetch
			// branch instead of throwing.
			if(intent.getStringExtra("from") != null 
					&& intent.getStringExtra("from").equals("OrderDetail")){
				// This mode requires order.winner to be non-null, because its id is read directly.
				winnerId = order.winner.id;
				delivery = order.delivery;
				competitors = order.competitor_list;
				layoutBottom.setVisibility(View.GONE);
				btnCancel.setVisibility(View.GONE);
				// Must run before bindOrderViews so that hasAWinner sees the flag and passes 1 to
				// the adapter.
				findWinner(competitors, order.winner);
				bindOrderViews();
				
				listView.setOnItemClickListener(null);
				listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
				// This must come after bindOrderViews, which sets a click listener on the header;
				// clearing it earlier would be undone.
				rlHeader.setOnClickListener(null);
				Button btnArrow = (Button) rlHeader.findViewById(R.id.iv_arrow);
				btnArrow.setVisibility(View.GONE);
			}else{
				orderId = order.id;
				loadProcessingOrder(String.valueOf(orderId));
			}
		}else if(intent.getIntExtra("orderId", -1) != -1){
			orderId = intent.getIntExtra("orderId", -1);
			loadProcessingOrder(String.valueOf(orderId));
		}
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welrelin.broadcast.recharge.succ");
		// The receiver is registered on every path through onCreate, which matches the
		// unconditional unregister in onDestroy.
		registerReceiver(rechargeReceiver, filter);
	}

	@Override
	public void onResume() {
		super.onResume();

	}
	
	private void loadProcessingOrder(String idList){
		RequestParams params = new RequestParams();
		params.put("filter", "processing");
		params.put("id_list", idList);
		// The spinner cannot be cancelled, so it stays up until hideLoading runs.
		showLoading();
		NetworkHelper.getProcessingOrder(params, new CompeteListOrderResponseHandler(this, mContext));
	}

	private void bindOrderViews() {
		// Each call creates a new adapter over the current competitors list and looks up the
		// header views again; it needs order, delivery and competitors to be set first.
		btnDeal = (Button) findViewById(R.id.order_detail_btn_2);
		btnDeal.setOnClickListener(new CompeteListSubmitClickListener(this));
		
		adapter = new CompeteListAdapter(mContext, competitors, hasAWinner(competitors));
		listView.setAdapter(adapter);
		
		tvTime = (TextView) headerView.findViewById(R.id.tv_time_value_list);
		tvAddress = (TextView) headerView.findViewById(R.id.tv_address_value_list);
		tvLabel = (TextView) headerView.findViewById(R.id.tv_label_name_list);
		
		TextView tvRef = (TextView) headerView.findViewById(R.id.tv_original_price_list);
		// Formats with two decimals, e.g. 12.5 becomes "12.50", using the default locale's decimal
		// mark.
		tvRef.setText(String.format("%.2f", order.ref_price_yuan));
		// Turns a from value of "YYYY-MM-DDTHH:MM:SS" into "YYYY-MM-DD HH:MM" and adds " ~ " plus
		// only the HH:MM of the to value, dropping its date. Both values need a "T" followed by at
		// least five characters, or the split or substring throws.
		tvTime.setText(delivery.time.from.split("T")[0] + " " + delivery.time.from.split("T")[1].substring(0, 5) + 
				" ~ " + delivery.time.to.split("T")[1].substring(0, 5));
		// The parts are joined with no separator, and a null part appears as "null".
		tvAddress.setText(delivery.address.province + delivery.address.city + delivery.address.district + delivery.address.etc);
		tvLabel.setText(order.label);
		
		listView.getRefreshableView().setDividerHeight(1);
		//阻止子View获取焦点
		listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        
        rlHeader.setOnClickListener(new CompeteListOrderDetailClickListener(this));
	}
	
	/**
	 * Enforces single selection: with three competitors and position 1 the flags become false,
	 * true, false. A position outside the list clears every flag.
	 */
	public void notifyDataChanged(int position){
		for(int i = 0; i < competitors.size(); i++){
			if(i != position){
				competitors.get(i).isSelected = false;
			}else{
				competitors.get(i).isSelected = true;
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Marks every competitor whose id matches the winner and leaves the other flags as they are
	 * instead of clearing them.
	 */
	public void findWinner(ArrayList<Competitor> competitors, Competitor winner){
		for(Competitor c : competitors){
			if(c.id == winner.id){
				c.isSelected = true;
			}
		}
	}
	
	/**
	 * Returns an int flag for the adapter: 1 at the first selected competitor, otherwise 0,
	 * including for an empty list.
	 */
	public int hasAWinner(ArrayList<Competitor> competitors){
		for(Competitor c : competitors){
			if(c.isSelected){
				return 1;
			}
		}
		return 0;
	}
	
	private boolean hasSelectedCompetitor() {
		boolean isSelected = false;
		for(Competitor shop : competitors){
			if(shop.isSelected){
				isSelected = true;
				break;
			}
		}
		return isSelected;
	}
	
	/**
	 * Returns 0 both when the first item is selected and when none is, so callers must check
	 * hasSelectedCompetitor first, as dealOrder does.
	 */
	private int getSelectedIndex() {
		int index = 0;
		for(int i = 0; i < competitors.size(); i++){
			if(competitors.get(i).isSelected){
				index = i;
				break;
			}
		}
		return index;
	}
	
	private void dealOrder(String fen, String password, String score){
		Log.e("CompeteListActivity", "==>deal()");
		Log.e("CompeteListActivity", "payPrice=" + fen);
		Log.e("CompeteListActivity", "points=" + score);
		if(!hasSelectedCompetitor()){
			ToastUtil.show(mContext, "请选择接单花店");
		}else{
			// The value passed in as fen is sent under deal_price_yuan and is also handed to the
			// response handler.
			winnerId = competitors.get(getSelectedIndex()).id;
			RequestParams params = new RequestParams();
			params.put("order_id", orderId);
			params.put("winner_id", winnerId);
			params.put("deal_price_yuan", fen);
			params.put("pay_password", password);
			params.put("deal_score", score);
			params.put("PI", "314159");
			// pay_result is sent only when the stored "result" preference is non-null and
			// non-empty.
			if(SharedPreferencesUtil.getString("result") != null && 
					!SharedPreferencesUtil.getString("result").equals("")){
				params.put("pay_result", SharedPreferencesUtil.getString("result"));
			}
			
			// 支付密码不写入日志
			LogUtil.e("param = order_id=" + orderId + "&winner_id=" + winnerId
					+ "&deal_price_yuan=" + fen + "&deal_score=" + score);
			params.setContentEncoding("utf-8");
			
			showLoading();
			NetworkHelper.deal(params, new CompeteListDealResponseHandler(this, mContext, fen));
		}
	}
	
	/**
	 * Unlike the other requests here, this one does not call showLoading first.
	 */
	private void cancelOrder() {
		RequestParams params = new RequestParams();
		params.put("order_id", orderId);
		
		NetworkHelper.cancelSentOrder(params, new CompeteListCancelOrderResponseHandler(this, mContext));
	}
	
	private void showPriceDialog(String name, String originalPrice, String dealPrice, int points, float deduction) {
		Log.d("FIX", "showDialog");
		View view = getLayoutInflater().inflate(R.layout.compete_popwindow_deal, null);
		TextView dialogName = (TextView) view.findViewById(R.id.dialog_name);
		TextView dialogOriginalPrice = (TextView) view.findViewById(R.id.dialog_original_price_value);
		TextView dialogDealPrice = (TextView) view.findViewById(R.id.dialog_deal_price_value);
		// Both prices must parse as numbers, or parseDouble throws a NumberFormatException before
		// the dialog is built. The deal price turns red only when it is strictly lower.
		if(Double.parseDouble(dealPrice) < Double.parseDouble(originalPrice)){
			dialogDealPrice.setTextColor(getResources().getColor(R.color.red));
		}
		TextView dialogPoints = (TextView) view.findViewById(R.id.dialog_points_value);
		TextView dialogDeduction = (TextView) view.findViewById(R.id.dialog_deduction_value);
		Button btnOK = (Button) view.findViewById(R.id.dialog_pay_btn);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_deduction);
		
		float priceShowed;
		int pointsUsed = points;
		// Points convert at 100 per yuan. With 500 points and a deduction of 3.20, 5.00 - 3.20 > 0
		// gives pointsUsed 320 and a shown price of 0. With 200 points, the shown price is 1.20
		// and all 200 points are used. With exactly 320 points the difference is 0, so the else
		// branch gives a shown price of 0 and uses 320 points.
		if(points/100.0f - deduction > 0){
			// 积分足够抵扣全部金额，按金额折算所需积分
			pointsUsed = Math.round(deduction * 100);
			priceShowed = 0;
		}else{
			priceShowed = deduction - points/100.0f; 
		}
		
		dialogName.setText(name);
		dialogOriginalPrice.setText("￥" + originalPrice);
		dialogDealPrice.setText("￥" + dealPrice);
		dialogPoints.setText(points + ", 可抵扣￥" + String.format("%.2f", points/100.0f));
		dialogDeduction.setText("￥" + String.format("%.2f", deduction));
		// The box starts unchecked, and both listeners receive the computed priceShowed and
		// pointsUsed values rather than reading them back later.
		checkBox.setChecked(false);
		checkBox.setOnCheckedChangeListener(new CompeteListPriceCheckListener(this, dialogDeduction, priceShowed, deduction));
		btnOK.setOnClickListener(new CompeteListBidClickListener(this, checkBox, priceShowed, pointsUsed, deduction, points));
		

		// Replaces the field without dismissing any earlier price dialog; getDialog returns the
		// newest one.
		dialog = new Dialog(this, R.style.Theme_bid_dialog);
		dialog.setContentView(view);
		dialog.show();
	}
	
	/**
	 * Shows the spinner before the account query.
	 */
	private void queryOrders(){
		Log.d("FIX", "query()");
		showLoading();
		NetworkHelper.query(new CompeteListAccountResponseHandler(this, mContext));
	}
	
	private void showCancelDialog(){
		// The dialog is shown before its buttons are found; the dismiss listener receives this
		// local dialog because it is not kept in a field.
		Dialog dialog = new Dialog(this, R.style.Theme_bid_dialog);
		View view = getLayoutInflater().inflate(R.layout.pop_window_cancelorder, null);
		dialog.setContentView(view);
		dialog.show();
		
		TextView info = (TextView) view.findViewById(R.id.dialog_cancel_order_info);
		info.setText("你是否确认取消当前订单?");
		
		Button btnSubmit = (Button) view.findViewById(R.id.dialog_btn_submit);
		Button btnCancel = (Button) view.findViewById(R.id.dialog_btn_cancel);

		btnSubmit.setOnClickListener(new CompeteListCancelConfirmClickListener(this));
		btnCancel.setOnClickListener(new DialogDismissClickListener(this, dialog));
	}
	
	private void setTitleAndBack(String titleStr) {
		((TextView)findViewById(R.id.top_tv_title)).setText(titleStr);
		
		View backView = findViewById(R.id.top_iv_2);
		backView.setVisibility(View.VISIBLE);
		
		backView.setOnClickListener(new CompeteListBackClickListener(this));
	}
	
	/**
	 * Field initialisers run when the activity is constructed, so the receiver exists by the time
	 * onCreate registers it.
	 */
	private BroadcastReceiver rechargeReceiver = new CompeteListReceiver(this);

	@Override
	protected void onDestroy() {
		// super.onDestroy runs first, which hides the loading spinner in BaseActivity; the
		// receiver is unregistered after that.
		super.onDestroy();
		unregisterReceiver(rechargeReceiver);
	}
}
