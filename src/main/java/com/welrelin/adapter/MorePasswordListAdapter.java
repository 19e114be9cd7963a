/*
 * Lists MoreItem entries as medium rows, reusing recycled rows. One item, found by its exact label
 * text, gets a red marker while AccountInfo reports that no password is set. Each row gets a
 * PasswordListItemClickListener with its position. The adapter is also a View.OnClickListener that
 * opens RechargeActivity for clicks on a view with id item_action.
 */
package com.welrelin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrelin.R;
import com.welrelin.activity.RechargeActivity;
import com.welrelin.model.AccountInfo;
import com.welrelin.model.MoreItem;

import java.util.List;

import unnamed.PasswordListItemClickListener;

public class MorePasswordListAdapter extends ArrayAdapter<MoreItem> implements View.OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	private AccountInfo account = AccountInfo.getInstance();

	public static Context peekContext(MorePasswordListAdapter adapter) {
		return adapter.context;
	}

	public MorePasswordListAdapter(Context context, int rsrc,
			List<MoreItem> objects) {
		super(context, rsrc, objects);
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		if (null == row)
			row = inflater.inflate(R.layout.list_row_medium, parent, false);

		TextView label = (TextView) row
				.findViewById(R.id.row_item_label);

		ImageView red = (ImageView) row.findViewById(R.id.red_tag);
		// A recycled row may still show the marker from its previous item, so it is reset before
		// the check below.
		if (red.getVisibility() == View.VISIBLE)
			red.setVisibility(View.GONE);
		MoreItem item = getItem(position);
		label.setText(item.mText);
		View view = row.findViewById(R.id.row_separater_line);
		// The item is matched by its exact display text, so changing that label string stops the
		// marker from ever appearing.
		if (item.mText.equals("设置支付密码") && !AccountInfo.isPasswordSet()) {
			red.setVisibility(View.VISIBLE);
		}

		view.setVisibility(View.VISIBLE);

		row.setOnClickListener(new PasswordListItemClickListener(this, position));
		return row;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = null;
		// Dispatches on the clicked view's id; only item_action starts RechargeActivity from the
		// stored context, and every other id does nothing.
		switch (view.getId())
		{
		case R.id.item_action:
			intent = new Intent(context, RechargeActivity.class);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
