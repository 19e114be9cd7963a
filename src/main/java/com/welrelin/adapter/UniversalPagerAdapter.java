/*
 * Pages through a fixed list of prebuilt views, and each page object is the View itself, so
 * isViewFromObject is an identity check. instantiateItem adds the view at child index 0 and
 * destroyItem removes it. A null list gives zero pages.
 */
package com.welrelin.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class UniversalPagerAdapter extends PagerAdapter {
    private ArrayList<View> views = null;

    public UniversalPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return (null != views ? views.size() : 0);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position), 0);
        return views.get(position);
    }
}
