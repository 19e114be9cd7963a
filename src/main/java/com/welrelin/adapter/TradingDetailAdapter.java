/*
 * Lists trade records, one row each, showing date, comment and amount, with the amount fixed at
 * two decimals (e.g. 3 shows as "3.00"). Rows are inflated only when no recycled view is offered.
 * The three TextViews are looked up again on every bind because no holder is kept.
 */
package com.welrelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welrelin.R;
import com.welrelin.model.Trade;

import java.util.List;

public class TradingDetailAdapter extends ArrayAdapter<Trade> {

    private LayoutInflater inflater;

    public TradingDetailAdapter(Context context, int textViewResourceId,
                                List<Trade> data) {
        // The resource id given here goes only to ArrayAdapter; getView inflates
        // trading_detail_row itself.
        super(context, textViewResourceId, data);

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.trading_detail_row, parent, false);
        }

        TextView dateText = (TextView) convertView.findViewById(R.id.tv_date);
        TextView commentText = (TextView) convertView
                .findViewById(R.id.label);
        TextView amountText = (TextView) convertView.findViewById(R.id.credit);

        Trade trade = getItem(position);

        dateText.setText(trade.mDate);
        commentText.setText(trade.mComment);
        amountText.setText(String.format("%.2f", trade.mAmount));

        return convertView;
    }
}
