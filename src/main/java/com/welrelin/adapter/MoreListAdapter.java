/*
 * Builds the main "more" menu, with row positions named by the int constants. GREY_CUT_APART gets
 * a grouping divider row. Every other position gets a medium row whose progress bar, arrow and
 * version text start hidden and are turned on by position: QUICK_KNOW shows the arrow from a
 * preference flag, VERSION_UPDATE compares the installed versionName with
 * AccountInfo.mLatestVersion, and SHOP_INFO shows a fill ratio. Each row gets a
 * MoreListItemClickListener with its position, and static peek methods expose the context and the
 * update listener built in the constructor.
 */
package com.welrelin.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import com.welrelin.util.SharedPreferencesUtil;
import com.welrelin.widget.FinishExtentProgressBar;
import com.umeng.update.UmengUpdateListener;

import java.util.List;

import unnamed.MoreListItemClickListener;
import unnamed.UpdateResultListener;

public class MoreListAdapter extends ArrayAdapter<Object> {
	private Context context;
	private LayoutInflater inflater;

	public static Context peekContext(MoreListAdapter adapter) {
		return adapter.context;
	}

	// 列表项序号
	public final int SHOP_INFO = 0;
	/**
	 * Offsets from SHOP_INFO number the rows 0 through 8, e.g. VERSION_UPDATE is 3 and CONCTAC_US
	 * is 8, and they must follow the order of the item list passed in.
	 */
	public final int QUICK_KNOW = SHOP_INFO + 1;
	public final int GREY_CUT_APART = SHOP_INFO + 2;
	public final int VERSION_UPDATE = SHOP_INFO + 3; // 3
	public final int INTERCALATE = SHOP_INFO + 4;
	public final int TRANSACTION_DISPUTES = SHOP_INFO + 5;
	public final int FEEDBACK = SHOP_INFO + 6;
	public final int SHARE = SHOP_INFO + 7;
	public final int CONCTAC_US = SHOP_INFO + 8;

	private AccountInfo account = AccountInfo.getInstance();

	private UmengUpdateListener updateListener;

	public static UmengUpdateListener peekUpdateListener(MoreListAdapter adapter) {
		return adapter.updateListener;
	}

	/**
	 * Holds a color resource id, not a color value; it is resolved through getResources().getColor
	 * when the row is bound.
	 */
	private final int highlightColor = R.color.more_text_hightLight;

	public MoreListAdapter(Context context, int rsrc, List objects) {
		super(context, rsrc, objects);
		// Created once per adapter with a reference to this adapter, and read back through
		// peekUpdateListener.
		updateListener = new UpdateResultListener(this);
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		// convertView is ignored in both branches, so each call inflates a fresh row and a divider
		// layout is never reused for a normal item.
		if (position == GREY_CUT_APART) {
			row = inflater.inflate(R.layout.grouping_row, parent, false);

		} else {
			row = inflater.inflate(R.layout.list_row_medium, parent, false);
			TextView label = (TextView) row
					.findViewById(R.id.row_item_label);
			ImageView separatorView = (ImageView) row
					.findViewById(R.id.row_separater_line);
			ImageView accessView = (ImageView) row
					.findViewById(R.id.row_righ_access_button);
			TextView versionUpte = (TextView) row
					.findViewById(R.id.row_update_indicator_label);
			FinishExtentProgressBar bar = (FinishExtentProgressBar) row
					.findViewById(R.id.larger_item_progress);
			// On a freshly inflated row, the check just below sets the bar back to GONE, so it
			// ends up hidden unless the SHOP_INFO branch shows it.
			bar.setVisibility(View.VISIBLE);

			if (bar.getVisibility() == View.VISIBLE)
				bar.setVisibility(View.GONE);
			if (accessView.getVisibility() == View.VISIBLE)
				accessView.setVisibility(View.GONE);
			if (versionUpte.getVisibility() == View.VISIBLE)
				versionUpte.setVisibility(View.GONE);
			// The arrow shows only for QUICK_KNOW while the IS_QUICK_KNOW preference is true, and
			// an unset preference counts as true.
			if (position == QUICK_KNOW
					&& SharedPreferencesUtil.getBoolean(
							Constants.IS_QUICK_KNOW, true)) {
				accessView.setVisibility(View.VISIBLE);
			} else if (position == VERSION_UPDATE) {
				// An empty server version leaves the indicator hidden. substring(1) drops the
				// first character of the server value before comparing.
				if (!(account.mLatestVersion.equals(""))) {
					String localVersion = getVersion();
					String nowversion = account.mLatestVersion
							.substring(1);
					// 本地版本不低于服务端记录的版本时视为最新
					if (compareVersion(localVersion, nowversion) >= 0) {
						versionUpte.setText(R.string.version_is_latest);
						versionUpte.setTextColor(context.getResources()
								.getColor(highlightColor));
						versionUpte.setVisibility(View.VISIBLE);
					} else {
						versionUpte.setText(R.string.version_has_update);
						versionUpte.setVisibility(View.VISIBLE);
					}
				}
			}
			separatorView.setVisibility(View.VISIBLE);

			if (position == SHOP_INFO) {
				bar.setContext(context);
				// The bar is given the singleton's filled and expected field counts.
				bar.setRatio(AccountInfo.getInstance().mFilledFieldCount,
						AccountInfo.getInstance().mExpectedFieldCount);
				bar.setVisibility(View.VISIBLE);
			}

			label.setText(((MoreItem) getItem(position)).mText);

			row.setOnClickListener(new MoreListItemClickListener(this,
					position));
		}
		return row;
	}

	/**
	 * 启动分享选择界面
	 */
	public void startShareActivity() {
		// Sends a plain-text subject and body taken from string resources, wrapped in a chooser
		// titled from share_to so the target app is picked through the chooser.
		Intent myIntent = new Intent(Intent.ACTION_SEND);
		myIntent.setType("text/plain");
		String subject = context.getString(R.string.share_title);
		String body = context.getString(R.string.share_text);
		myIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		myIntent.putExtra(Intent.EXTRA_TEXT, body);
		context.startActivity(Intent.createChooser(myIntent,
				context.getString(R.string.share_to)));
	}

	/**
	 * Compares dotted versions part by part, numeric parts as numbers, so 1.10 is newer than 1.9.
	 */
	private static int compareVersion(String a, String b) {
		// Example: "1.10" vs "1.9" splits into [1,10] and [1,9]; the first parts are equal, then
		// 10 > 9 numerically gives a positive result.
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < x.length && i < y.length; i++) {
			// Only parts of 1 to 18 digits are parsed as long, which keeps parseLong within range;
			// a part with any other character is compared as text with String.compareTo.
			int d = x[i].matches("\\d{1,18}") && y[i].matches("\\d{1,18}")
					? Long.compare(Long.parseLong(x[i]), Long.parseLong(y[i])) : x[i].compareTo(y[i]);
			if (d != 0) {
				return d;
			}
		}
		// When all common parts are equal, the one with more parts is newer, e.g. "1.2.1" vs "1.2"
		// gives 1.
		return x.length - y.length;
	}

	/**
	 * Reads this package's versionName. Any exception is printed and gives "", which
	 * compareVersion splits into one empty part; it compares as text and sorts below any server
	 * part that is not empty, so the row shows an update.
	 */
	public String getVersion() {
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					context.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
