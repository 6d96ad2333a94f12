/*
 * Pager adapter over a list of prebuilt views. Each page is the view at its index, added to the
 * pager when instantiated and removed when destroyed, and the view itself serves as the page key.
 */
package com.zalnera.androidphone.layout;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

class ViewPagerAdapter extends PagerAdapter {

    public List<View> views;
    final GCViewPageView pageView;

    /**
     * The list is stored as given, so later changes to it affect getCount and the views returned
     * for each index.
     */
    public ViewPagerAdapter(GCViewPageView pageView, List views) {
        this.pageView = pageView;
        this.views = views;
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(views.get(arg1));
    }

    @Override
    public void finishUpdate(View arg0) {}

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {

        ((ViewPager) arg0).addView(views.get(arg1), 0);
        // Adding at index 0 places the page first among the pager's children. The same view is
        // returned as the key that isViewFromObject compares by identity.
        return views.get(arg1);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == (arg1);
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {}

    @Override
    public Parcelable saveState() {
        // No state is saved, and restoreState is empty, so pages are rebuilt from the list.
        return null;
    }

    @Override
    public void startUpdate(View arg0) {}

}
