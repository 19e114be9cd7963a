/*
 * Hosts the order-receiving screen: two radio-button tabs over a ViewPager that holds two
 * ReceiveSubFragment pages, one for COMPETING orders and one for WIN. onCreateView builds the view
 * tree once and returns the same root on later calls. The static accessors let the tab, page and
 * listener classes read and change the tabs, the pager, the current sub-list, pendingIndex and
 * listType. Lifecycle calls go only to currentFragment, and onResume moves the pager to listType.
 * A result for request code 1 makes the next resume skip its automatic reload.
 */
package com.welrelin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welrelin.Constants;
import com.welrelin.R;

import java.util.ArrayList;

import unnamed.ReceivePageChangeListener;
import unnamed.ReceivePagerAdapter;
import unnamed.ReceiveTabCheckListener;

/**
 * 接单
 */
public class ReceiveFragment extends Fragment {
    protected static final String TAG = "ReceiveFragment";

    private RadioGroup tabGroup;
    private RadioButton firstTab;// 未完成
    private RadioButton secondTab;// 已完成
    private ViewPager viewPager = null;
    /**
     * Root views of the two sub-lists in pager order: index 0 is firstFragment and index 1 is
     * secondFragment.
     */
    private ArrayList<View> pages = new ArrayList<View>();

    private ReceiveSubFragment firstFragment;
    private ReceiveSubFragment secondFragment;
    /**
     * Starts as firstFragment and changes only through setCurrentFragment; onPause, onResume and
     * onActivityResult act on this one page, never on the hidden one.
     */
    private ReceiveSubFragment currentFragment;

    private View rootView = null;

    /**
     * onResume passes this value straight to viewPager.setCurrentItem as the page index.
     */
    private int listType = 0;// 0=未完，2=已完
    private boolean resumeRefresh = true; // requestCode为1返回后不刷新
    /**
     * No code in this class reads or writes it; it is used only through the static getPendingIndex
     * and setPendingIndex.
     */
    private int pendingIndex;

    /**
     * Like the other static setters here, it returns the value it stored, so a caller can use the
     * assignment inline.
     */
    public static int setPendingIndex(ReceiveFragment fragment, int index) {
        fragment.pendingIndex = index;
        return index;
    }

    public static RadioButton getFirstTab(ReceiveFragment fragment) {
        return fragment.firstTab;
    }

    public static ReceiveSubFragment setCurrentFragment(ReceiveFragment fragment, ReceiveSubFragment current) {
        fragment.currentFragment = current;
        return current;
    }

    public static int setListTypeOf(ReceiveFragment fragment, int listType) {
        fragment.listType = listType;
        return listType;
    }

    public static ViewPager getViewPager(ReceiveFragment fragment) {
        return fragment.viewPager;
    }

    public static RadioButton getSecondTab(ReceiveFragment fragment) {
        return fragment.secondTab;
    }

    public static int getPendingIndex(ReceiveFragment fragment) {
        return fragment.pendingIndex;
    }

    public static ReceiveSubFragment getCurrentFragment(ReceiveFragment fragment) {
        return fragment.currentFragment;
    }

    public static ReceiveSubFragment getFirstFragment(ReceiveFragment fragment) {
        return fragment.firstFragment;
    }

    public static ReceiveSubFragment getSecondFragment(ReceiveFragment fragment) {
        return fragment.secondFragment;
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

        // When the view is reused, it is detached from any old parent first, because a view can
        // have only one parent.
        if (rootView != null) {// 保存rootview后再次使用会出现parent already has child的错误
            if (rootView.getParent() != null)
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            // Returning the saved root keeps both sub-fragments, their adapters and their loaded
            // rows from the first call instead of building them again.
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_receive, null);

        TextView text = (TextView) rootView.findViewById(R.id.center_item_header_text);
        text.setText("接单");

        ImageView image = (ImageView) rootView.findViewById(R.id.center_item_header_image_add);
        image.setVisibility(View.VISIBLE);
        image.setImageResource(R.drawable.publish_btn);

        viewPager = (ViewPager) rootView.findViewById(R.id.new_activity_viewpager);
        // With only two pages, a limit of 3 keeps both page views alive while the other one is
        // showing.
        viewPager.setOffscreenPageLimit(3);// number of preload pages

        tabGroup = (RadioGroup) rootView.findViewById(R.id.group);
        firstTab = (RadioButton) rootView.findViewById(R.id.radio_button_new_order);
        secondTab = (RadioButton) rootView.findViewById(R.id.radio_button_new_act);

        // The first tab is checked before the listener is attached, so this initial check does not
        // reach ReceiveTabCheckListener.
        firstTab.toggle();
        tabGroup.setOnCheckedChangeListener(new ReceiveTabCheckListener(this));
        
        // Each sub-list gets its own inflated list_refresh tree, because the SubFragment
        // constructor looks up its list and stubs inside the root it is given, and a view can
        // belong to only one parent.
        firstFragment = new ReceiveSubFragment(inflater.inflate(R.layout.list_refresh, null),
        		ReceiveSubFragment.COMPETING);
        secondFragment = new ReceiveSubFragment(inflater.inflate(R.layout.list_refresh, null),
        		ReceiveSubFragment.WIN);
        
        // The first page is current at start, which matches the first tab that was just checked.
        currentFragment = firstFragment;

        pages.add(firstFragment.getPage());
        pages.add(secondFragment.getPage());

        ReceivePagerAdapter pagerAdapter = new ReceivePagerAdapter(this, pages);
        ReceivePageChangeListener pageChangeListener = new ReceivePageChangeListener(this, null);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        
        return rootView;
	}

    @Override
    public void onPause() {
        Log.d(TAG, "==>onPause()");
        super.onPause();
        // ReceiveSubFragment.onPause also unregisters that page's order receiver, so the receiver
        // is off while this screen is paused.
        currentFragment.onPause();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "==>onResume()");
        super.onResume();
        
        // A return with requestCode 1 skips exactly one reload. The flag is set back to true here,
        // so later resumes reload again; the order receiver that onPause removed comes back either way.
        if (resumeRefresh) {
        	currentFragment.onResume();
        } else {
            resumeRefresh = true;
            currentFragment.registerOrderReceiver();
        }
        // Runs after either branch, so every resume puts the pager back on the page that listType
        // names.
        viewPager.setCurrentItem(listType);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 1:
        	// Android delivers onActivityResult before onResume, so this flag is already false
        	// when the matching resume runs; it is set for every result code.
        	resumeRefresh = false;
        	// Only an OK result reloads at once; OP_AUTO resets paging to index 0, and onPostLoad
        	// then replaces the cached rows.
        	if (resultCode == Constants.ResultCode.OK) currentFragment.loadData(SubFragment.OP_AUTO); // the detail changed the order (bid, withdraw, made, delivered)
            break;
        }
    }
    
    /**
     * Has the same effect as the static setListTypeOf, and takes effect at the next onResume.
     */
    public void setListType(int listType) {
    	this.listType = listType;
    }
}
