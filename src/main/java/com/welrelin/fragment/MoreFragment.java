/*
 * A fragment for the "more" screen, built around a ListView. Its header shows account details, its
 * rows come from a fixed list of labels built in onCreate, and its footer button, labelled logout,
 * gets a ShowDialogListener. Each onResume shows the stub content, hides the main body and
 * requests account info through an AccountInfoHandler. Listeners and handlers reach the header
 * views, the dialog and the layouts through the paired accessors. The dialog's OK action goes to
 * LogoutClickListener, and logout shows a progress dialog while NetworkHelper sends the request.
 */
package com.welrelin.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welrelin.R;
import com.welrelin.adapter.MoreListAdapter;
import com.welrelin.dialog.GeneralHintDialog;
import com.welrelin.model.AccountInfo;
import com.welrelin.model.MoreItem;
import com.welrelin.network.NetworkHelper;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountInfoHandler;
import unnamed.FastReadWebListener;
import unnamed.GuaranteeWebListener;
import unnamed.LogoutClickListener;
import unnamed.LogoutResponseHandler;
import unnamed.ShowDialogListener;

public class MoreFragment extends Fragment {

	private ListView listView = null;
	private ViewStub contentStub;
	private Context context;
	private MoreListAdapter adapter;
	private LinearLayout contentLayout;
	/**
	 * Row data for the adapter, filled in onCreate and passed to the adapter when it is built in
	 * onCreateView.
	 */
	private List<MoreItem> items = new ArrayList<MoreItem>();
	private AccountInfo accountInfo;
	private ImageView headerImage;
	private TextView nameView;
	private TextView idView;
	private TextView levelView;
	private ImageView avatarView;
	private TextView nickView;
	private ImageView arrowView;
	private TextView valueText;
	private GeneralHintDialog hintDialog;
	private RatingBar ratingBar;

	public static Context getHostContext(MoreFragment fragment) {
		return fragment.context;
	}

	public static AccountInfo setAccountInfo(MoreFragment fragment,
			AccountInfo info) {
		fragment.accountInfo = info;
		return info;
	}

	public static GeneralHintDialog getHintDialog(MoreFragment fragment) {
		return fragment.hintDialog;
	}

	public static AccountInfo getAccountInfo(MoreFragment fragment) {
		return fragment.accountInfo;
	}

	public static TextView getNameView(MoreFragment fragment) {
		return fragment.nameView;
	}

	public static TextView getIdView(MoreFragment fragment) {
		return fragment.idView;
	}

	public static TextView getLevelView(MoreFragment fragment) {
		return fragment.levelView;
	}

	public static RatingBar getRatingBar(MoreFragment fragment) {
		return fragment.ratingBar;
	}

	public static ImageView getAvatarView(MoreFragment fragment) {
		return fragment.avatarView;
	}

	public static TextView getNickView(MoreFragment fragment) {
		return fragment.nickView;
	}

	public static ImageView getArrowView(MoreFragment fragment) {
		return fragment.arrowView;
	}

	public static TextView getValueText(MoreFragment fragment) {
		return fragment.valueText;
	}

	public static MoreListAdapter getAdapter(MoreFragment fragment) {
		return fragment.adapter;
	}

	public static ViewStub getContentStub(MoreFragment fragment) {
		return fragment.contentStub;
	}

	public static LinearLayout getContentLayout(MoreFragment fragment) {
		return fragment.contentLayout;
	}

	// Instance forms of the accessors above, as the listeners and handlers call them.
	public Context getHostContext() { return context; }
	public AccountInfo setAccountInfo(AccountInfo info) { return setAccountInfo(this, info); }
	public GeneralHintDialog getHintDialog() { return hintDialog; }
	public AccountInfo getAccountInfo() { return accountInfo; }
	public TextView getNameView() { return nameView; }
	public TextView getIdView() { return idView; }
	public TextView getLevelView() { return levelView; }
	public RatingBar getRatingBar() { return ratingBar; }
	public ImageView getAvatarView() { return avatarView; }
	public TextView getNickView() { return nickView; }
	public ImageView getArrowView() { return arrowView; }
	public TextView getValueText() { return valueText; }
	public MoreListAdapter getAdapter() { return adapter; }
	public ViewStub getContentStub() { return contentStub; }
	public LinearLayout getContentLayout() { return contentLayout; }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list is cleared first, so a repeated onCreate on this instance does not append a
		// second copy of the rows.
		this.items.clear();
		this.items.add(new MoreItem(R.drawable.listitem, this
				.getString(R.string.list_item_one)));
		this.items.add(new MoreItem(R.drawable.listitem, this
				.getString(R.string.buddy_apply)));
		this.items.add(new MoreItem(R.drawable.listitem, ""));
		this.items.add(new MoreItem(R.drawable.listitem, this
				.getString(R.string.customer_service)));
		this.items.add(new MoreItem(R.drawable.listitem, this
				.getString(R.string.buddy_list)));
		this.items.add(new MoreItem(R.drawable.listitem, this
				.getString(R.string.waiting_pick)));
		this.items.add(new MoreItem(R.drawable.listitem, this
				.getString(R.string.deposit)));
		this.items.add(new MoreItem(R.drawable.listitem, this
				.getString(R.string.complaint_appeal)));
		this.items.add(new MoreItem(R.drawable.listitem, this
				.getString(R.string.about_us)));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The activity is taken as the context here, and the header inflater, the logout dialog
		// and the handlers all use it, so it is null before this method runs.
		this.context = this.getActivity();
		LayoutInflater headerInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.view_more, null);
		View headerView = headerInflater.inflate(R.layout.item_header, null);
		contentStub = (ViewStub) view.findViewById(R.id.content_stub);
		contentLayout = (LinearLayout) view.findViewById(R.id.main_body);
		headerImage = (ImageView) view.findViewById(R.id.waiting_img);
		TextView titleText = (TextView) view.findViewById(R.id.title_text);
		Button refreshButton = (Button) view.findViewById(R.id.right_btn);

		// These views live in the header layout rather than in the main view, so they are looked
		// up on headerView.
		nameView = (TextView) headerView.findViewById(R.id.comments_hint);
		idView = (TextView) headerView.findViewById(R.id.account_text);
		levelView = (TextView) headerView.findViewById(R.id.account_level);
		avatarView = (ImageView) headerView.findViewById(R.id.account_avatar);
		nickView = (TextView) headerView.findViewById(R.id.menu_item_title);
		arrowView = (ImageView) headerView.findViewById(R.id.right_arrow);
		valueText = (TextView) headerView.findViewById(R.id.tip_text);
		ratingBar = (RatingBar) headerView.findViewById(R.id.ratingBar1);

		titleText.setText("更多");
		refreshButton.setVisibility(View.VISIBLE);
		arrowView.setOnClickListener(new GuaranteeWebListener(this));
		refreshButton.setOnClickListener(new FastReadWebListener(this));

		//退出确认对话框
		hintDialog = new GeneralHintDialog(this.context);
		hintDialog.setHintText(R.string.relogin_hint);
		// OK (logout) runs on the left button, so that one says confirm
		hintDialog.setRightButtonText(R.string.cancel);
		hintDialog.setLeftButtonText(R.string.confirm);
		hintDialog.setOnOKClickListener(new LogoutClickListener(this));
		
		View footerView = inflater.inflate(R.layout.list_footbar, null);
		Button confirmButton = (Button) footerView.findViewById(R.id.footer_button);
		confirmButton.setText(R.string.logout);
		confirmButton.setOnClickListener(new ShowDialogListener(this));

		listView = (ListView) view.findViewById(R.id.more_no_shadow);
		// The header and footer are both added before setAdapter, which older ListView versions
		// require.
		listView.addFooterView(footerView);
		adapter = new MoreListAdapter(view.getContext(),
				R.layout.item_more_list1, items);
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		return view;
	}

	/**
	 * 退出
	 */
	public void logout() {
		// The dialog is cancelable, so the back key can dismiss it. It is handed to
		// LogoutResponseHandler together with this fragment and its context.
		ProgressDialog pDialog = new ProgressDialog(this.context);
		pDialog.setMessage("正在向服务器发送请求中...");
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(true);
		pDialog.show();

		// The logout request is sent with an empty parameter set.
		RequestParams params = new RequestParams();
		NetworkHelper.logout(params, new LogoutResponseHandler(this,
				this.context, pDialog));
	}

	/**
	 * Shows the stub's content and hides main_body before the account query is sent. The handler
	 * gets this fragment, whose getters reach both views.
	 */
	private void refreshAccount() {

		if (this.contentStub != null) {
			// Setting a ViewStub visible inflates it on the first call, and later calls only
			// change the visibility of the inflated view.
			this.contentStub.setVisibility(View.VISIBLE);
		}

		if (this.contentLayout != null) {
			this.contentLayout.setVisibility(View.GONE);
		}

		NetworkHelper.query(new AccountInfoHandler(this, this.getActivity()));
	}

	@Override
	public void onResume() {
		// The refresh starts before super.onResume and runs on every resume, so account info is
		// requested again each time the fragment comes back.
		this.refreshAccount();
		super.onResume();
	}
}
