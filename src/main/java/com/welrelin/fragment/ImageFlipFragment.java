/*
 * A fragment with a three-page ViewPager of ImageViews and a radio tab group. Its view is built
 * once and cached, so later onCreateView calls return the same tree, detached from its old parent.
 * Tab changes go to ImageFlipTabCheckedListener and page changes go to ImagePageChangeListener,
 * and both are handed this fragment. Code outside the class reads the pager, tabs, images and
 * current position, and sets the position and current image, through the getters and static
 * accessors.
 */
package com.welrelin.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welrelin.R;

import java.util.ArrayList;

import unnamed.ImageFlipTabCheckedListener;
import unnamed.ImagePageChangeListener;
import unnamed.ImagePagerAdapter;

public class ImageFlipFragment extends Fragment {
	protected static final String TAG = "ImageFlipFragment";
	private ViewPager pager=null;
	private RadioGroup tabGroup;
	private RadioButton firstTab;
	private RadioButton secondTab;
	private RadioButton thirdTab;
	private ImageView firstImage;
	private ImageView secondImage;
	private ImageView thirdImage;
	private ImageView currentImage;
	/**
	 * The list is filled only while the view is first built, so it holds exactly three views for
	 * this fragment instance.
	 */
	private ArrayList<View> pageViews=new ArrayList<View>();
	private View cachedView = null;
	/**
	 * The page index and current image change only through setPosition and setCurrentImage, and
	 * currentImage starts as the first image.
	 */
	private int position;

	public static int setPosition(ImageFlipFragment fragment, int position) {
		fragment.position = position;
		return position;
	}

	public static ImageView setCurrentImage(ImageFlipFragment fragment,
			ImageView imageView) {
		fragment.currentImage = imageView;
		return imageView;
	}

	public RadioButton getFirstTab() {
		return firstTab;
	}

	public ViewPager getPager() {
		return pager;
	}

	public RadioButton getSecondTab() {
		return secondTab;
	}

	public RadioButton getThirdTab() {
		return thirdTab;
	}

	public static int getPosition(ImageFlipFragment fragment) {
		return fragment.position;
	}

	public static ImageView getFirstImage(ImageFlipFragment fragment) {
		return fragment.firstImage;
	}

	public static ImageView getSecondImage(ImageFlipFragment fragment) {
		return fragment.secondImage;
	}

	public static ImageView getThirdImage(ImageFlipFragment fragment) {
		return fragment.thirdImage;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View currentView=null;
		// A view can have only one parent, so the cached view is detached from its old container,
		// if it still has one, before it is returned.
		if (cachedView != null) {
            if (cachedView.getParent() != null)
                ((ViewGroup)cachedView.getParent()).removeView(cachedView);
            currentView=cachedView;
        }else{
        	View view = inflater.inflate(R.layout.view_image_flip, null);
        	cachedView=view;
        	TextView titleText = (TextView) view.findViewById(R.id.title_text);
            titleText.setText("接单");
            
            pager=(ViewPager)view.findViewById(R.id.vPager);
            // With a limit of 3 and only three pages, every page stays built while swiping.
            pager.setOffscreenPageLimit(3);
            tabGroup = (RadioGroup) view.findViewById(R.id.rGroup_nav);
            firstTab = (RadioButton) view.findViewById(R.id.first_image_flip_tab);
            secondTab = (RadioButton) view.findViewById(R.id.second_image_flip_tab);
            thirdTab = (RadioButton) view.findViewById(R.id.third_image_flip_tab);
            
            // The tab is checked before the listener is attached, so this initial selection does
            // not fire ImageFlipTabCheckedListener.
            firstTab.toggle();
            tabGroup.setOnCheckedChangeListener(new ImageFlipTabCheckedListener(this));
            
            // These are plain ImageViews created in code, and nothing in this class sets their
            // pictures.
            firstImage = new ImageView(this.getActivity());
            secondImage = new ImageView(this.getActivity());
            thirdImage = new ImageView(this.getActivity());
            
            currentImage=firstImage;
            // Pages are added in tab order, first to third, and the adapter receives this list.
            pageViews.add(firstImage);
            pageViews.add(secondImage);
            pageViews.add(thirdImage);

            ImagePagerAdapter pAdapter=new ImagePagerAdapter(this,pageViews);
            ImagePageChangeListener pListener=new ImagePageChangeListener(this, null);
            pager.setAdapter(pAdapter);
            pager.setOnPageChangeListener(pListener);
            
            currentView=view;
        }
		
        return currentView;
	}	

	@Override
    public void onResume() {
        super.onResume();
    }
}
