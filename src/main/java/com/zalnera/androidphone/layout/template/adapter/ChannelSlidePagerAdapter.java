/*
 * Drives a ViewPager as an endless image carousel. While items exist, getCount reports
 * Integer.MAX_VALUE, and instantiateItem maps each pager position back onto the item list by
 * modulo. Each page's image view is kept as the view's tag when it is inflated, so binding needs
 * no lookup. Taps go through PageClickListener, which reads the adapter's listener field when the
 * tap happens, so setListener may be called after pages are bound.
 */
package com.zalnera.androidphone.layout.template.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class ChannelSlidePagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<Module$DlistItem> items = new ArrayList<Module$DlistItem>();
    private ArrayList<View> views = new ArrayList<View>();
    OnItemClickListener listener;



    public ChannelSlidePagerAdapter(Context context, ArrayList<Module$DlistItem> items) {
        super();
        this.context = context;
        // The caller's list is copied into the adapter's own list, so later changes to the
        // argument do not alter the pages.
        this.items.clear();
        this.items.addAll(items);

        initPageViews();
    }

    // Three page views are reused in turn for the endless pager
    private void initPageViews() {
        for (int i = 0; i < 3; i++) {
            View view = View.inflate(context, R.layout.channel_slide_item, null);
            AsyncImageView asyncImageView = (AsyncImageView) view.findViewById(R.id.recommend_image);
            view.setTag(asyncImageView);
            views.add(view);
        }
    }



    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<Module$DlistItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list gives zero pages, which also keeps instantiateItem from taking a modulo by
        // zero.
        return (items == null || items.isEmpty()) ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so setItems
        // refreshes the pages already on screen.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int _position) {
        // Example: with 4 items, pager position 10 shows item 2 (10 % 4) in recycled view 1 (10 %
        // 3).
        final int position = _position % items.size();
        int im = _position % 3;
        final View view = views.get(im);

        AsyncImageView asyncImageView = (AsyncImageView) view.getTag();
        final Module$DlistItem item = items.get(position);
        if (item != null) {
            asyncImageView.setImageUrl(item.img);
            view.setOnClickListener(new PageClickListener(this, view, item, position));
        }

        // The recycled view may still be attached for an earlier position, and ViewGroup.addView
        // throws if the child already has a parent, so it is detached first.
        container.removeView(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (object);
    }

}
