/*
 * Builds a two-page pager of list sub-fragments with a matching pair of radio tabs, picks the
 * opening page from the launching intent's flags, and forwards each activity resume to the
 * sub-fragment on show. currentIndex and currentFragment record the page on show, and onCreate
 * sets them to agree with the checked tab and the pager item. Static accessors and setters expose
 * this private state to any code holding the activity, and onCreate passes this activity to each
 * listener it creates.
 */
package com.welrelin.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.fragment.PointDetailSubFragment;
import com.welrelin.fragment.SubFragment;
import com.welrelin.fragment.TradingDetailSubFragment;

import java.util.ArrayList;

import unnamed.TradingDetailCloseListener;
import unnamed.TradingDetailPageChangeListener;
import unnamed.TradingDetailPagerAdapter;
import unnamed.TradingDetailTabListener;

/**
 * Trade history (page 0) and points history (page 1) under two tabs. The launching intent's flags
 * pick the first page shown.
 */
public class TradingDetailActivity extends BaseActivity {

	/**
	 * Page on show: 0 for the trade list, 1 for the points list.
	 */
	private int currentIndex;
	private Dialog loadingDialog;
	private SubFragment trackFragment;
	private SubFragment shopFragment;
	/**
	 * Only this sub-fragment gets this activity's onResume calls; onCreate sets it before any
	 * resume can run.
	 */
	private SubFragment currentFragment;
	private RadioButton trackRadioButton;
	private RadioButton shopRadioButton;
	private ViewPager viewPager;
	/**
	 * Pager pages in index order, trade page at 0 and points page at 1, so a pager position is
	 * also a valid currentIndex.
	 */
	private ArrayList<View> pages = new ArrayList<View>();

	/**
	 * Returns the stored value, so a caller can assign and use it in one expression.
	 */
	public static int setCurrentIndex(TradingDetailActivity activity, int index) {
		activity.currentIndex = index;
		return index;
	}

	public static int getCurrentIndex(TradingDetailActivity activity) {
		return activity.currentIndex;
	}

	public static Dialog getLoadingDialog(TradingDetailActivity activity) {
		return activity.loadingDialog;
	}

	public static SubFragment getTrackFragment(TradingDetailActivity activity) {
		return activity.trackFragment;
	}

	public static SubFragment getShopFragment(TradingDetailActivity activity) {
		return activity.shopFragment;
	}

	public static SubFragment setCurrentFragment(TradingDetailActivity activity, SubFragment fragment) {
		activity.currentFragment = fragment;
		return fragment;
	}

	public static RadioButton getTrackRadioButton(TradingDetailActivity activity) {
		return activity.trackRadioButton;
	}

	public static RadioButton getShopRadioButton(TradingDetailActivity activity) {
		return activity.shopRadioButton;
	}

	public static ViewPager getViewPager(TradingDetailActivity activity) {
		return activity.viewPager;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trading_detail);
		setTitleText(R.string.trading_detail_title);
		View closeView = findViewById(R.id.top_iv_2);
		closeView.setVisibility(View.VISIBLE);
		closeView.setOnClickListener(new TradingDetailCloseListener(this));
		// Created once here and handed out through getLoadingDialog; nothing in this class shows
		// it.
		loadingDialog = new ProgressDialog(this);

		LayoutInflater inflater = getLayoutInflater();
		// Each sub-fragment gets its own inflation of list_refresh, so the two pages never share a
		// view.
		trackFragment = new TradingDetailSubFragment(inflater.inflate(R.layout.list_refresh, null),
				Constants.ListType.TRADING_DETAIL);
		shopFragment = new PointDetailSubFragment(inflater.inflate(R.layout.list_refresh, null),
				Constants.ListType.SCORE_DETAIL);
		pages.add(trackFragment.getPage());
		pages.add(shopFragment.getPage());

		trackRadioButton = (RadioButton) findViewById(R.id.track_detail_rb);
		shopRadioButton = (RadioButton) findViewById(R.id.shop_detail_rb);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(new TradingDetailPagerAdapter(this, pages));

		// The page the flags pick is set before the listeners, so onResume alone loads it.
		currentIndex = getIntent().getFlags() == 1 ? 1 : 0;
		// Example: flags of exactly 1 give index 1, the points fragment, its tab checked and pager
		// item 1. Any other flag value, even 1 combined with another flag, opens the trade page.
		currentFragment = currentIndex == 0 ? trackFragment : shopFragment;
		(currentIndex == 0 ? trackRadioButton : shopRadioButton).setChecked(true);
		viewPager.setCurrentItem(currentIndex);
		((RadioGroup) findViewById(R.id.rg_trading)).setOnCheckedChangeListener(new TradingDetailTabListener(this));
		viewPager.setOnPageChangeListener(new TradingDetailPageChangeListener(this, null));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes only the page on show; the other sub-fragment gets no call here.
		currentFragment.onResume();
	}
}
