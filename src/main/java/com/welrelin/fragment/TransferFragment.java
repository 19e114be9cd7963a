/*
 * Hosts a two-tab transfer screen in which a radio group and a ViewPager both switch between an
 * unfinished and a finished TransferSubFragment, each owning one page view. The listener and
 * receiver classes are handed this fragment and reach its fields through the public static
 * accessors. onResume uses currentFragment and listType to refresh the active list and select the
 * pager page. A broadcast receiver for two actions stays registered from onCreate to onDestroy.
 */
package com.welrelin.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.adapter.UniversalPagerAdapter;
import com.welrelin.dialog.GeneralHintDialog;

import java.util.ArrayList;

import unnamed.TransferPageChangeListener;
import unnamed.TransferPublishClickListener;
import unnamed.TransferRechargeHintReceiver;
import unnamed.TransferTabCheckListener;
import unnamed.TransferRechargeHintOkListener;

public class TransferFragment extends Fragment{
	protected static final String TAG = "TransferFragment";
	private View rootView = null;
	private RadioGroup radioGroup;
	private RadioButton firstTabButton, secondTabButton;
	
	private ViewPager viewPager;
	private UniversalPagerAdapter pagerAdapter;
	
	private TransferSubFragment unfinishedFragment;
	private TransferSubFragment finishedFragment;
	
	//used in viewPager setup
	private ArrayList<View> pageViews;
	private int currentPage;
	private TransferSubFragment currentFragment;
	/**
	 * Doubles as the ViewPager index in onResume: 0 selects the first (unfinished) page and 1 the
	 * second (finished) page.
	 */
	private int listType = 0;//0-unfinished  1-finished
	private boolean refreshOnResume = true; //false skips the next refresh in onResume
	
	/**
	 * Built with this fragment at construction but only receives broadcasts once onCreate
	 * registers it.
	 */
	private BroadcastReceiver notifyReceiver = new TransferRechargeHintReceiver(this);

	// Accessors used by the listener classes
	public static int setCurrentPage(TransferFragment fragment, int page){
		fragment.currentPage = page;
		return page;
	}

	public static ViewPager getViewPager(TransferFragment fragment){
		return fragment.viewPager;
	}

	public static TransferSubFragment setCurrentFragment(TransferFragment fragment, TransferSubFragment current){
		fragment.currentFragment = current;
		return current;
	}

	public static int setListTypeOf(TransferFragment fragment, int type){
		fragment.listType = type;
		return type;
	}

	public static void showHintDialogFor(TransferFragment fragment){
		fragment.showHintDialog();
	}

	public static RadioButton getFirstTabButton(TransferFragment fragment){
		return fragment.firstTabButton;
	}

	public static RadioButton getSecondTabButton(TransferFragment fragment){
		return fragment.secondTabButton;
	}

	public static int getCurrentPage(TransferFragment fragment){
		return fragment.currentPage;
	}

	public static TransferSubFragment getCurrentFragment(TransferFragment fragment){
		return fragment.currentFragment;
	}

	public static TransferSubFragment getUnfinishedFragment(TransferFragment fragment){
		return fragment.unfinishedFragment;
	}

	public static TransferSubFragment getFinishedFragment(TransferFragment fragment){
		return fragment.finishedFragment;
	}

	/**
	 * The view is kept across onCreateView calls. A view can have only one parent, so on later
	 * calls it is detached from any old container before being returned again.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			// Inflated without a parent, so the view is not attached here; the returned view is
			// placed into the container by the fragment machinery.
			rootView = inflater.inflate(R.layout.title_bar_with_extra_button_with_right_button_with_viewpage, null);		
			TextView titleTextView = (TextView)rootView.findViewById(R.id.head_title_text);
			titleTextView.setText("\u8f6c\u5355");
			
			ImageView imageView = (ImageView)rootView.findViewById(R.id.head_image);
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.order_item_icon);
			
			Button button = (Button)rootView.findViewById(R.id.right_btn);
			button.setVisibility(View.VISIBLE);
			button.setText("\u53d1\u5355");
			
			// Clicks on the right-hand button go to TransferPublishClickListener, which is given
			// this fragment.
			button.setOnClickListener(new TransferPublishClickListener(this));
			
			radioGroup = (RadioGroup)rootView.findViewById(R.id.transfer_radiogroup);
			
			firstTabButton = (RadioButton)rootView.findViewById(R.id.transfer_unfinished_radiobutton);
			secondTabButton = (RadioButton)rootView.findViewById(R.id.transfer_finished_radiobutton);
			// The first tab is checked before the change listener is attached below, so this
			// initial state fires no tab callback and matches page 0 and listType 0.
			firstTabButton.setChecked(true);
			secondTabButton.setChecked(false);
			radioGroup.setOnCheckedChangeListener(new TransferTabCheckListener(this));
			
			viewPager = (ViewPager)rootView.findViewById(R.id.main_viewpage);
			// With only two pages, this limit keeps both page views within the pager's retained
			// range on either side of the current page.
			viewPager.setOffscreenPageLimit(3);
			View unfinishedView = inflater.inflate(R.layout.order_refresh_listview, null);
			// Both pages inflate the same list layout; only the list type passed in, which picks
			// the server filter, tells them apart.
			unfinishedFragment = new TransferSubFragment(unfinishedView, Constants.ListType.PROCESSING);
			
			View finishedView = inflater.inflate(R.layout.order_refresh_listview, null);
			finishedFragment = new TransferSubFragment(finishedView, Constants.ListType.FINISHED_PUBLISH);
			
			// Starts on the unfinished list so onResume has a fragment to refresh before any tab
			// or page change.
			currentFragment = unfinishedFragment;
			
			pageViews = new ArrayList<View>();
			// Insertion order fixes the page indices: 0 is unfinished and 1 is finished, the same
			// numbering listType uses.
			pageViews.add(unfinishedFragment.getPage());
			pageViews.add(finishedFragment.getPage());
			
			pagerAdapter = new UniversalPagerAdapter(pageViews);
			TransferPageChangeListener pageChangeListener = new TransferPageChangeListener(this, null);
			
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(pageChangeListener);
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered on the hosting activity, so onDestroy must unregister from that same
		// activity.
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.Broadcast.BROADCAST_NOTIFY_SWITCH_TO_NEW);
		intentFilter.addAction(Constants.Broadcast.BROADCAST_SHOW_RECHARGE_HINT);
		getActivity().registerReceiver(notifyReceiver, intentFilter); 
	}

	@Override
	public void onResume(){
		super.onResume();
		// After a result with request code 5 the flag is false: this resume skips reloading the
		// current list once and re-arms the flag so later resumes refresh again.
		if(refreshOnResume){
			currentFragment.onResume();
		}else{
			refreshOnResume = true;
		}
		// Moves the pager to the page matching listType; with listType 1 the finished page is
		// shown.
		viewPager.setCurrentItem(listType);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		getActivity().unregisterReceiver(notifyReceiver); 
		// Pausing both pages unregisters each page's order receiver, including a page whose
		// onResume never ran, because onPause ignores a receiver that is not registered.
		unfinishedFragment.onPause();
		finishedFragment.onPause();
	}
	
	/**
	 * Instance counterpart of setListTypeOf; the new value only reaches the pager on the next
	 * onResume.
	 */
	public void setListType(int type){
		listType = type;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 5 suppresses the next refresh; any other result leaves the normal
		// refresh in onResume.
		if(requestCode == 5){
			Log.d("Result", "onActivityResult_TF");
			refreshOnResume = false;
		}
	}
	
	/**
	 * The confirm button is handled by TransferRechargeHintOkListener, which receives the dialog.
	 */
	private void showHintDialog(){
		// A new dialog is built on every call, with the no text on the left button and the yes
		// text on the right.
		final GeneralHintDialog hintDialog = new GeneralHintDialog(getActivity());
		hintDialog.setHintText(R.string.general_hint_dialog_06);
		hintDialog.setLeftButtonText(R.string.general_hint_dialog_no);
		hintDialog.setRightButtonText(R.string.general_hint_dialog_yes);
		hintDialog.setOnOKClickListener(new TransferRechargeHintOkListener(this, hintDialog));
		hintDialog.show();
	}
}
