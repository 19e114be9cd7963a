/*
 * Shows each province's name in a reused row view. The item at the given position in the inherited
 * list is cast to Province, so any other item type there throws ClassCastException when its row is
 * bound.
 */
package com.welrelin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrelin.R;
import com.welrelin.model.Province;

import java.util.ArrayList;

public class ProvinceListAdapter extends XAdapter {

    private TextView nameText;

    public ProvinceListAdapter(Context context, ArrayList list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inherited inflater creates a row only for a new view; a recycled view is relabelled
        // in place.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_row_province, parent,
                    false);
        }

        nameText = (TextView) convertView.findViewById(R.id.name);
        nameText.setText(((Province) mList.get(position)).provincName);

        return convertView;
    }
}
