/*
 * Binds Competitor entries into compete rows, caching child views in an ItemViewHolder stored as
 * each row's tag so findViewById runs only when a row is first inflated. Each bind shows or hides
 * two badges from status strings, formats the bid price, distance and delivered-order count
 * through Utils, and hides the call button when no phone number exists. It also attaches new call
 * and checkbox listeners that carry this adapter plus the row's competitor or position.
 * selectionMode is fixed at construction and only affects whether checkboxes are enabled.
 */
package com.welrelin.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welrelin.R;
import com.welrelin.model.Competitor;
import com.welrelin.util.Utils;

import java.util.ArrayList;

import unnamed.CompetitorCallListener;
import unnamed.CompeteListItemClickListener;
import unnamed.ItemViewHolder;

public class CompeteListAdapter extends XAdapter{

	/**
	 * Set once by the constructor; the value 1 disables every row checkbox, and any other value
	 * leaves the checkbox enabled state untouched.
	 */
	int selectionMode;
	
	public CompeteListAdapter(Context context, ArrayList list, int mode) {
		super(context, list);
		selectionMode = mode;
	}
	
	@Override
	public View getView(int position, View componetView, ViewGroup parent){
		Competitor competitor = (Competitor)mList.get(position);
		ItemViewHolder holder;
		// A null view means no recycled row is available; the holder built here is attached with
		// setTag so later binds of this view skip the lookups.
		if (componetView==null){
			componetView = mInflater.inflate(R.layout.list_row_compete, parent, false);			
			holder = new ItemViewHolder();
			holder.checkBox=(CheckBox)componetView.findViewById(R.id.compete_selection_checkbox);
			holder.titleText=(TextView)componetView.findViewById(R.id.small_row_item_label);
			holder.subtitleText=(TextView)componetView.findViewById(R.id.compete_shop_price);
			holder.ratingBar=(RatingBar)componetView.findViewById(R.id.small_ratingbar);
			holder.priceText=(TextView)componetView.findViewById(R.id.compete_shop_area);
			holder.countText=(TextView)componetView.findViewById(R.id.compete_shop_order_count);
			holder.actionButton=(Button)componetView.findViewById(R.id.compete_shop_call_button);
			holder.imageView = (ImageView)componetView.findViewById(R.id.auth_image);
			holder.thumbImageView = (ImageView) componetView.findViewById(R.id.thumb_image);
			componetView.setTag(holder);
		}else{
			holder = (ItemViewHolder)componetView.getTag();
		}
		// A focusable checkbox inside a list row would take focus away from the row, so it is made
		// non-focusable on every bind.
		holder.checkBox.setFocusable(false);
		if (this.selectionMode==1)
			holder.checkBox.setEnabled(false);
		Log.d("competitor","assure="+competitor.assure+",shop_status="+competitor.shop_status+".");
		// Both status fields are compared by calling equals on the field, so a null value throws
		// NullPointerException; "1" shows the thumb badge and "approved" shows the auth badge,
		// otherwise each is GONE.
		if (competitor.assure.equals("1"))
			holder.thumbImageView.setVisibility(View.VISIBLE);
		else
			holder.thumbImageView.setVisibility(View.GONE);
		if (competitor.shop_status.equals("approved"))
			holder.imageView.setVisibility(View.VISIBLE);
		else
			holder.imageView.setVisibility(View.GONE);
		
		// The same holder moves between positions as rows are recycled, so its position is
		// rewritten on every bind.
		holder.position=position;
		
		holder.titleText.setText(competitor.shop_name);
		// The price string is parsed as a float and printed with two decimals after the currency
		// sign, e.g. "12.5" becomes "￥12.50"; text that is not a number throws
		// NumberFormatException.
		holder.subtitleText.setText("￥"+String.format("%.2f", Float.valueOf(competitor.bid_price_yuan)));
		holder.ratingBar.setRating(competitor.shop_credit_level);
		holder.checkBox.setChecked(competitor.isSelected);
		holder.priceText.setText(Utils.getDistance(competitor.ref_distance_km));
		holder.countText.setText(Utils.getDeliveryCountStr(competitor.shop_delivered_order_count));
		System.out.println("花店名称："+competitor.shop_name+"  接单数"+competitor.shop_delivered_order_count+"  电话："+competitor.phone_number);
		// Only a null number hides the button; an empty string still shows it.
		if(competitor.phone_number  == null){
			holder.actionButton.setVisibility(View.GONE);
		}else{
			holder.actionButton.setVisibility(View.VISIBLE);
		}
		// Listeners are replaced on every bind, so a recycled row never acts on the previous
		// competitor or position.
		holder.actionButton.setOnClickListener(new CompetitorCallListener(this, competitor));

		holder.checkBox.setOnClickListener(new CompeteListItemClickListener(this, position));
		return componetView;
	}
}
