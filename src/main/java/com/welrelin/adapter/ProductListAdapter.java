/*
 * Binds each product row by inflating its layout only when no recycled view is offered. It then
 * attaches to the row's action button a new listener built from this adapter. No item data is read
 * here, so every row binds alike whatever its position.
 */
package com.welrelin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welrelin.R;

import java.util.ArrayList;

import unnamed.ProductListCloseClickListener;

public class ProductListAdapter extends XAdapter {
    /**
     * Rebound on every getView call, so it holds only the button of the row bound last.
     */
    private Button actionButton;

    public ProductListAdapter(Context context, ArrayList list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_row_product, parent, false);
        }

        actionButton = (Button) convertView.findViewById(R.id.action_button);
        actionButton.setOnClickListener(new ProductListCloseClickListener(this));

        return convertView;
    }
}
