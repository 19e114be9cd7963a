/*
 * Shows the account's Alipay and bank payout details as a list built from the AccountInfo
 * singleton, under a title bar whose back button is handled by FinanceListBackListener. When a
 * started screen returns OK with a flag and a new value, onActivityResult writes that value into
 * AccountInfo.mFinance, rebuilds the rows from it and tells the adapter to redraw.
 */
package com.welrelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.adapter.MoreFinanceListAdapter;
import com.welrelin.model.AccountInfo;
import com.welrelin.model.MoreItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.FinanceListBackListener;

public class MoreFinanceListActivity extends BaseListActivity {
	private ViewStub viewStub;
	private LinearLayout layout;
	private List<MoreItem> financeItems = new ArrayList<MoreItem>();
	private MoreFinanceListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_list_layout);
		viewStub = (ViewStub) findViewById(R.id.empty_view);
		layout = (LinearLayout) findViewById(R.id.other);

		initTitleBar(getString(R.string.more_finance_list_title));

		// Filled before the adapter is built, so the list shows all seven rows from the first
		// draw.
		loadFinanceItems();
		adapter = new MoreFinanceListAdapter(this, 0, financeItems);
		setListAdapter(adapter);
	}

	private void initTitleBar(String pTitle) {
		TextView aTextView = (TextView) findViewById(R.id.title_text);
		aTextView.setText(pTitle);

		View aImageView = findViewById(R.id.head_back);
		aImageView.setVisibility(View.VISIBLE);
		aImageView.setOnClickListener(new FinanceListBackListener(this));
	}

	private void loadFinanceItems() {
		AccountInfo aAccountInfo = AccountInfo.getInstance();
		MoreItem aItem;

		// Cleared first because onActivityResult calls this again; without it every update would
		// append another seven rows.
		financeItems.clear();

		// Rows come in two groups, each led by a blank-text entry: entries 0 to 2 cover Alipay and
		// 3 to 6 the bank, and each other entry's text is its label followed by the current
		// mFinance field.
		aItem = new MoreItem(2130837618, "");
		financeItems.add(aItem);

		aItem = new MoreItem(2130837618, "支付宝姓名："
				+ aAccountInfo.mFinance.mAlipayName);
		financeItems.add(aItem);

		aItem = new MoreItem(2130837618, "支付宝账号："
				+ aAccountInfo.mFinance.mAlipayID);
		financeItems.add(aItem);

		aItem = new MoreItem(2130837618, "");
		financeItems.add(aItem);

		aItem = new MoreItem(2130837618, "开户银行："
				+ aAccountInfo.mFinance.mBank);
		financeItems.add(aItem);

		aItem = new MoreItem(2130837618, "开户人："
				+ aAccountInfo.mFinance.mName);
		financeItems.add(aItem);

		aItem = new MoreItem(2130837618, "银行账号："
				+ aAccountInfo.mFinance.mAccountID);
		financeItems.add(aItem);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Flags 0 to 4 pick the mFinance field in the order the rows show it; any other flag
		// changes nothing, though the rows are still rebuilt.
		if (resultCode == Constants.ResultCode.OK) {
			AccountInfo aAccountInfo = AccountInfo.getInstance();
			int aFlag = data.getIntExtra("flag", 0);
			String aNewValue = data.getStringExtra("newValue");
			if (aFlag == 0 /* 支付宝姓名 */) {
				aAccountInfo.mFinance.mAlipayName = aNewValue;

			} else if (aFlag == 1 /* 支付宝账号 */) {
				aAccountInfo.mFinance.mAlipayID = aNewValue;

			} else if (aFlag == 2 /* 开户银行 */) {
				aAccountInfo.mFinance.mBank = aNewValue;
			} else if (aFlag == 3 /* 开户人 */) {
				aAccountInfo.mFinance.mName = aNewValue;
			} else if (aFlag == 4 /* 银行账号 */) {
				aAccountInfo.mFinance.mAccountID = aNewValue;
			}

			// Rebuilding from AccountInfo rather than patching one row keeps the list and the
			// singleton in step.
			loadFinanceItems();
			adapter.notifyDataSetChanged();
		}
	}
}
