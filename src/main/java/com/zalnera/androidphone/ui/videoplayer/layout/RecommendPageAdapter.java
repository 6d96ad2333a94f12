/*
 * Pages the recommend view's items six at a time: each adapter position is one page, built by
 * recommendView.createPageView from an offset and a length.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.android.util.LogUtils;

class RecommendPageAdapter extends BaseAdapter {
    final PlayerRecommendView recommendView;

    RecommendPageAdapter(PlayerRecommendView playerRecommendView) {
        recommendView = playerRecommendView;
    }

    /**
     * Rounds up, e.g. 13 items give (13+5)/6 = 3 pages and the last holds one; a null list gives
     * 0.
     */
    @Override
    public int getCount() {
        // six items per page
        return recommendView.recommendItems == null ? 0 : (recommendView.recommendItems.size() + 5) / 6;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = null;
        try {
            // For 13 items, page 2 has offset 12 and length 13-12 = 1; earlier pages have their
            // length capped at 6.
            int offset = position * 6;
            int len = recommendView.recommendItems.size() - offset;
            len = len > 6 ? 6 : len;
            result = recommendView.createPageView(offset, len);
        } catch (Exception e) {
            LogUtils.error("~~~error in player recommend:"+e);
            result = new View(recommendView.getContext());
        }
        return result;
    }
}
