/*
 * ViewPager adapter whose pages are the root views of LiveTabListBuilder instances, one per
 * Competition in the fragment's tabItems. Builders are kept in tabBuilders keyed by Competition,
 * so a page removed by destroyItem comes back with the same builder, and only a tab not yet seen
 * creates one.
 */
package com.zalnera.androidphone.ui.live;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.sports.model.Competition;

import java.util.Map;
import java.util.Set;

class LiveTabPagerAdapter extends PagerAdapter {
    final LiveListFragment fragment;

    LiveTabPagerAdapter(LiveListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Only detaches the view; its builder stays in tabBuilders for reuse.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null tabItems means no pages.
        return fragment.tabItems == null ? 0 : fragment.tabItems.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // A page's position is its builder channel's index in tabItems. A channel no longer listed
        // gives POSITION_NONE, so ViewPager destroys its page.
        Set<Map.Entry<Competition, LiveTabListBuilder>> entrySet = fragment.tabBuilders.entrySet();
        for (Map.Entry<Competition, LiveTabListBuilder> entry : entrySet) {
            if (entry.getValue().getRootView() == object) {
                int index = fragment.tabItems.indexOf(entry.getValue().getChannel());
                return index < 0 ? POSITION_NONE : index;
            }
        }

        // Views not owned by any builder fall back to PagerAdapter's default, which keeps their
        // position unchanged.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View result = null;
        // A position past the list yields null, which isViewFromObject never matches.
        if (fragment.tabItems != null && fragment.tabItems.size() > position) {
            Competition tab = fragment.tabItems.get(position);
            LiveTabListBuilder builder;
            if (fragment.tabBuilders.containsKey(tab)) {
                builder = fragment.tabBuilders.get(tab);
                result = builder.getRootView();
                // A cached view that is still attached is not added again, since adding a view
                // that already has a parent throws.
                if (result.getParent() == null) {
                    container.addView(result);
                }
            } else {
                builder = new LiveTabListBuilder(fragment.activity, tab, fragment.database, container);
                builder.setCallback(fragment.dataCallback);
                // New pages are inserted at child index 0 of the container.
                container.addView(builder.getRootView(), 0);
                fragment.tabBuilders.put(tab, builder);
                result = builder.getRootView();
            }
        }

        return result;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object for a page is its root view itself.
        return view == object;
    }
}
