/*
 * Builds the finance settings list. Positions 0 and 3 are header rows with fixed labels and a
 * touch listener. All other positions are medium rows that show the item's text and a red marker
 * when the matching field of the shared AccountInfo finance record is empty, plus a click listener
 * with the row position. A new row is inflated on every call whatever convertView holds, so a
 * header layout is never rebound as a detail row, and peekContext exposes the private context to
 * the listeners.
 */
package com.welrelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.model.AccountInfo;
import com.welrelin.model.MoreItem;

import java.util.List;

import unnamed.FinanceDetailClickListener;
import unnamed.FinanceListTouchListener;

public class MoreFinanceListAdapter extends ArrayAdapter<MoreItem> {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Taken once from the AccountInfo singleton at construction; the red markers read its mFinance
	 * strings at each bind.
	 */
	private AccountInfo account = AccountInfo.getInstance();

	public static Context peekContext(MoreFinanceListAdapter adapter) {
		return adapter.context;
	}

	public MoreFinanceListAdapter(Context context, int rsrc,
			List<MoreItem> objects) {
		super(context, rsrc, objects);
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		// Header rows get one of two fixed labels and carry a touch listener but no click
		// listener.
		if (position == 0 || position == 3) {
			row = inflater.inflate(R.layout.more_list_model_row, parent, false);
			row.setOnTouchListener(new FinanceListTouchListener(this));
			if (position == 0)
				((TextView) row.findViewById(R.id.item_select))
						.setText("支付宝");
			else
				((TextView) row.findViewById(R.id.item_select))
						.setText("银行卡");
		} else {
			row = inflater
					.inflate(R.layout.list_row_medium, parent, false);

			TextView label = (TextView) row
					.findViewById(R.id.row_item_label);
			ImageView red = (ImageView) row.findViewById(R.id.red_tag);
			// Resets the marker to GONE before the checks below decide whether to show it.
			if (red.getVisibility() == View.VISIBLE)
				red.setVisibility(View.GONE);
			label.setText(getItem(position).mText);
			View view = row
					.findViewById(R.id.row_separater_line);
			// && binds tighter than ||, so each clause pairs one position constant with its own
			// field, and any one matching empty field shows the marker; a null field throws
			// NullPointerException from equals.
			if (position == Constants.FinanceAdapter.BANK && account.mFinance.mBank.equals("")
					|| position == Constants.FinanceAdapter.NAME && account.mFinance.mName.equals("")
					|| position == Constants.FinanceAdapter.ACCOUNT_ID
					&& account.mFinance.mAccountID.equals("")
					|| position == Constants.FinanceAdapter.ALIPAY
					&& account.mFinance.mAlipayID.equals("")
					|| position == Constants.FinanceAdapter.ALIPAY_NAME
					&& account.mFinance.mAlipayName.equals("")) {
				red.setVisibility(View.VISIBLE);
			}
			view.setVisibility(View.VISIBLE);
			row.setOnClickListener(new FinanceDetailClickListener(this,
					position));
		}

		return row;
	}

}
