/*
 * Builds the shop information list. The three positions named in the first check are section
 * headers with a touch listener. Every other position is a medium row with a hidden rating bar, a
 * red marker when its required shop image, licence or finance field in AccountInfo is empty, and a
 * ShopListItemClickListener given the position and item. Every row label joins the item's hint and
 * text, and a new row is inflated on each call whatever convertView holds.
 */
package com.welrelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.model.AccountInfo;
import com.welrelin.model.MoreItem;

import java.util.List;

import unnamed.ShopListItemClickListener;
import unnamed.ShopListTouchListener;

public class MoreShopListAdapter extends ArrayAdapter<Object>{
	private Context context;

	private LayoutInflater inflater;
	/**
	 * Read at bind time for the shop and finance fields that decide the red markers.
	 */
	private AccountInfo account = AccountInfo.getInstance();

	public static Context peekContext(MoreShopListAdapter adapter) {
		return adapter.context;
	}



	public MoreShopListAdapter(Context context, int rsrc, List objects) {
		super(context, rsrc, objects);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		MoreItem moreItem = (MoreItem) getItem(position);

		// Header positions come from Constants.Shop; for example, hint "Name: " and text "Shop"
		// give the label "Name: Shop".
		if (position == Constants.Shop.BASIC_INFO || position == Constants.Shop.CFINANC_ALIPAY || position == Constants.Shop.FINANC_BANK_CARD) {
			row = inflater.inflate(R.layout.more_list_model_row, parent, false);
			TextView label = (TextView) row.findViewById(R.id.item_select);
			row.setOnTouchListener(new ShopListTouchListener(this));
			label.setText(moreItem.mTextHint + moreItem.mText);

		} else {
			row = inflater.inflate(R.layout.list_row_medium, parent, false);

			TextView label = (TextView) row.findViewById(R.id.row_item_label);
			ImageView red = (ImageView) row.findViewById(R.id.red_tag);
			RatingBar bar = (RatingBar) row.findViewById(R.id.auth_progress);
			// Hides the rating bar whenever the layout starts with it visible, since these rows do
			// not use it.
			if(bar.getVisibility()==View.VISIBLE)
				bar.setVisibility(View.GONE);
			if (red.getVisibility() == View.VISIBLE)
				red.setVisibility(View.GONE);
			label.setText(moreItem.mTextHint + moreItem.mText);

			// && binds tighter than ||, so each clause pairs one position with its own field; for
			// SHOP_PHOTO only the first image URL is checked, and a null field throws
			// NullPointerException from equals.
			if (position == Constants.Shop.SHOP_PHOTO && account.mShop.mImageURL[0].equals("")
					|| position == Constants.Shop.BUSINESS_LICENSE && account.mShop.mLisenseURL.equals("")
					|| position == Constants.Shop.BANK && account.mFinance.mBank.equals("")
					|| position == Constants.Shop.NAME && account.mFinance.mName.equals("")
					|| position == Constants.Shop.ACCOUNT_ID && account.mFinance.mAccountID.equals("")
					|| position == Constants.Shop.ALIPAY && account.mFinance.mAlipayID.equals("")
					|| position == Constants.Shop.ALIPAY_NAME && account.mFinance.mAlipayName.equals("")) {

				red.setVisibility(View.VISIBLE);

			}
			View view = row.findViewById(R.id.row_separater_line);
			view.setVisibility(View.VISIBLE);

			// The listener gets both the position and the MoreItem itself, so the handler does not
			// need to look the item up again.
			row.setOnClickListener(new ShopListItemClickListener(this, position, moreItem));
		}


		return row;
	}

}
