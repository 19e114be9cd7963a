/*
 * Shows the merchant's account details as a list of labelled rows. Each onResume hides the
 * content, shows a loading stub and queries the account through NetworkHelper.query with a
 * MoreShopAccountRequestHandler, and buildMoreItems turns the resulting AccountInfo into rows. A
 * broadcast receiver for UPDATE_SUCCESS_ACTION is registered in onCreate and unregistered in
 * onDestroy. The static accessors give the handler and receiver classes access to the update
 * handler, the loading stub, the content layout and the cached account info.
 */
package com.welrelin.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrelin.R;
import com.welrelin.model.AccountInfo;
import com.welrelin.model.MoreItem;
import com.welrelin.network.NetworkHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.MoreShopBackClickListener;
import unnamed.MoreShopAccountRequestHandler;
import unnamed.MoreShopListUpdateHandler;
import unnamed.MoreShopUpdateReceiver;

public class MoreShopListActivity extends BaseListActivity {

	/**
	 * Broadcast action the update receiver is registered for, from onCreate until onDestroy.
	 */
	public static final String UPDATE_SUCCESS_ACTION = "com.welrelin.action.update_success";
	/**
	 * Static, so one value is shared by all instances; -1 until setListSelection stores a
	 * position.
	 */
	public static int selectedPosition = -1;
	private ViewStub loadingStub;
	private LinearLayout contentLayout;

	private AccountInfo accountInfo = null;
	/**
	 * Both are created when the field is initialised and are bound to this instance; the receiver
	 * must be the same object in register and unregister.
	 */
	private Handler updateHandler = new MoreShopListUpdateHandler(this);
	private BroadcastReceiver updateReceiver = new MoreShopUpdateReceiver(this);

	public static Handler getUpdateHandler(MoreShopListActivity activity) {
		return activity.updateHandler;
	}

	public static AccountInfo setAccountInfo(MoreShopListActivity activity, AccountInfo accountInfo) {
		activity.accountInfo = accountInfo;
		return accountInfo;
	}

	public static ViewStub getLoadingStub(MoreShopListActivity activity) {
		return activity.loadingStub;
	}

	/**
	 * Static wrapper that exposes the private row builder to other classes.
	 */
	public static List getMoreItems(MoreShopListActivity activity, AccountInfo accountInfo) {
		return activity.buildMoreItems(accountInfo);
	}

	public static LinearLayout getContentLayout(MoreShopListActivity activity) {
		return activity.contentLayout;
	}

	public static AccountInfo getAccountInfo(MoreShopListActivity activity) {
		return activity.accountInfo;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_shop_list_layout);
		loadingStub = (ViewStub) findViewById(R.id.loading_progress_stub);
		contentLayout = (LinearLayout) findViewById(R.id.more_shop_content_layout);
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(getString(R.string.more_shop_title));
		View backBtn = findViewById(R.id.back_btn);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new MoreShopBackClickListener(this));
		IntentFilter filter = new IntentFilter(UPDATE_SUCCESS_ACTION);
		registerReceiver(updateReceiver, filter);
	}

	/**
	 * Shows the loading state before the asynchronous query starts; the null checks let this run
	 * even if either view was not found in the layout.
	 */
	private void loadShopInfo() {
		if (loadingStub != null) {
			loadingStub.setVisibility(View.VISIBLE);
		}
		if (contentLayout != null) {
			contentLayout.setVisibility(View.GONE);
		}
		NetworkHelper.query(new MoreShopAccountRequestHandler(this, this));
	}

	/**
	 * Builds 14 rows: four section headings with empty values, plus the field rows under them. The
	 * address row shows the four parts joined with no separator, so province "A", city "B",
	 * district "C" and detail "D" display as "ABCD". It also carries them as an array in the order
	 * that MoreShopDetailActivity.initAddress reads at indices 0 to 3. The account info and its
	 * shop, address, contact and finance parts must be non-null.
	 */
	private List<MoreItem> buildMoreItems(final AccountInfo accountInfo) {
		List<MoreItem> items = new ArrayList<MoreItem>();
		// shop
		items.add(new MoreItem(R.drawable.more_arrow, getString(R.string.more_shop_shop_info), ""));
		items.add(new MoreItem(R.drawable.more_arrow, getString(R.string.more_shop_shop_name),
				accountInfo.mShop.name));
		String addressStr = accountInfo.mShop.address.province + accountInfo.mShop.address.city
				+ accountInfo.mShop.address.district + accountInfo.mShop.address.etc;
		String[] arr = new String[] { accountInfo.mShop.address.province,
				accountInfo.mShop.address.city, accountInfo.mShop.address.district,
				accountInfo.mShop.address.etc };
		items.add(new MoreItem(R.drawable.more_arrow, getString(R.string.more_shop_shop_address),
				addressStr, arr));
		items.add(new MoreItem(R.drawable.more_arrow, getString(R.string.more_shop_contact),
				accountInfo.mContact.name));
		// photo
		items.add(new MoreItem(R.drawable.more_arrow, getString(R.string.more_shop_photo_info), ""));
		items.add(new MoreItem(R.drawable.more_arrow, getString(R.string.more_shop_photo),
				accountInfo.mShop.mImageURL));
		// Unlike the photo row, the licence row shows an empty value and passes its URL as a
		// separate argument.
		items.add(new MoreItem(R.drawable.more_arrow, getString(R.string.more_shop_license), "",
				accountInfo.mShop.mLisenseURL));
		// alipay
		items.add(new MoreItem(R.drawable.more_arrow, getString(R.string.more_shop_alipay_info), ""));
		items.add(new MoreItem(R.drawable.more_arrow, getString(R.string.more_shop_alipay),
				accountInfo.mFinance.mAlipayID));
		items.add(new MoreItem(R.drawable.more_arrow, getString(R.string.more_shop_alipay_name),
				accountInfo.mFinance.mAlipayName));
		// bank
		items.add(new MoreItem(R.drawable.more_arrow, getString(R.string.more_shop_bank_info), ""));
		items.add(new MoreItem(R.drawable.more_arrow, getString(R.string.more_shop_bank_name),
				accountInfo.mFinance.mBank));
		items.add(new MoreItem(R.drawable.more_arrow, getString(R.string.more_shop_bank_account),
				accountInfo.mFinance.mAccountID));
		items.add(new MoreItem(R.drawable.more_arrow, getString(R.string.more_shop_bank_account_name),
				accountInfo.mFinance.mName));

		return items;
	}

	/**
	 * Runs the query on every resume, so changes made on the detail screen show up on return; the
	 * load starts before super.onResume.
	 */
	@Override
	public void onResume() {
		loadShopInfo();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so each registration is released once.
		unregisterReceiver(updateReceiver);
	}

	/**
	 * Writes the shared static field, so the stored position outlives any one instance.
	 */
	public static void setListSelection(int position) {
		MoreShopListActivity.selectedPosition = position;
	}

}
