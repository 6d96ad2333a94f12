/*
 * Splits the emotion list into pages for a ViewPager, building one EmotionLayout per page on
 * demand with that page's slice of the list and the shared click listener, and removing it when
 * the pager lets it go.
 */
package com.zalnera.androidphone.emotion.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.androidphone.emotion.listener.EmotionClickListener;
import com.zalnera.androidphone.emotion.model.EmotionItem;
import com.zalnera.androidphone.emotion.ui.EmotionLayout;

import java.util.List;

/**
 * The pages of the emotion panel: each a grid of 3 rows of 5, the last cell the delete key, so 14
 * emotions a page.
 */
public class EmotionAdapter extends PagerAdapter {
    static final int ROWS = 3;
    static final int COLUMNS = 5;
    static final int PER_PAGE = ROWS * COLUMNS - 1;

    private final List<EmotionItem> data;
    private final Context context;
    private final int height;
    private final int width;
    private final EmotionClickListener listener;

    public EmotionAdapter(List<EmotionItem> data, Context context, int height, int width, EmotionClickListener listener) {
        this.data = data;
        this.context = context;
        this.height = height;
        this.width = width;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Pages are rounded up: 30 emotions give (30 + 13) / 14 = 3 pages, the last holding 2; a
        // null list gives 0 pages.
        return data == null ? 0 : (data.size() + PER_PAGE - 1) / PER_PAGE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        EmotionLayout page = new EmotionLayout(context, ROWS, COLUMNS, height, width);
        page.setOnEmojiClickListener(listener);
        // Page 2 takes items 28 to 41, cut at the end of the list.
        int from = position * PER_PAGE;
        page.setData(data.subList(from, Math.min(from + PER_PAGE, data.size())));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a view and its page match by
        // identity.
        return view == object;
    }
}
