package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

import java.util.List;

/**
 * The recommendations shown when a video ends: pages of six (two rows of three) that are swiped
 * sideways. Tapping an item opens it; the click is reported with the channel that ended.
 */
public class PlayerRecommendView extends Gallery {

    List<RecommendResult$RecommendItem> recommendItems;
    /** The item under the last tap, or -1 when the tap hit no item. */
    int currentIndex = -1;
    private ChannelInfo channelInfo;
    private RecommendResult result;
    private boolean fullScreen;

    public PlayerRecommendView(Context context) {
        super(context);
    }

    public PlayerRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ChannelInfo channelInfo, RecommendResult result, boolean fullScreen) {
        this.channelInfo = channelInfo;
        this.result = result;
        this.recommendItems = result == null ? null : result.getItems();
        this.fullScreen = fullScreen;
        setAdapter(new RecommendPageAdapter(this));
        setOnItemClickListener(new RecommendItemClickListener(this));
    }

    /**
     * Full screen shows two lines of each title, half screen one; the pages are built again.
     */
    public void setFullScreen(boolean fullScreen) {
        if (this.fullScreen != fullScreen) {
            this.fullScreen = fullScreen;
            if (getAdapter() != null) {
                setAdapter(new RecommendPageAdapter(this));
            }
        }
    }

    /** One page: items offset to offset + len - 1, three to a row. */
    View createPageView(int offset, int len) {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout row = null;
        for (int i = 0; i < len; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                page.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
            int index = offset + i;
            RecommendResult$RecommendItem item = recommendItems.get(index);
            View itemView = inflater.inflate(R.layout.player_recommend_item, row, false);
            ((AsyncImageView) itemView.findViewById(R.id.rec_item_image)).setImageUrl(item.getCoverPic());
            TextView title = (TextView) itemView.findViewById(R.id.rec_item_title);
            title.setText(item.getTitle());
            title.setMaxLines(fullScreen ? 2 : 1);
            itemView.setTag(index);
            row.addView(itemView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        return page;
    }

    /**
     * Finds the item under the tap before the gallery reports its click to
     * RecommendItemClickListener.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        currentIndex = -1;
        View page = getSelectedView();
        if (page != null) {
            View hit = findItemAt(page, e.getX() - page.getLeft(), e.getY() - page.getTop());
            if (hit != null && hit.getTag() instanceof Integer) {
                currentIndex = (Integer) hit.getTag();
            }
        }
        return super.onSingleTapUp(e);
    }

    private View findItemAt(View view, float x, float y) {
        if (view.getTag() instanceof Integer) {
            return view;
        }
        if (view instanceof LinearLayout) {
            LinearLayout group = (LinearLayout) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                    return findItemAt(child, x - child.getLeft(), y - child.getTop());
                }
            }
        }
        return null;
    }

    /** Reports the click with the channel that ended. */
    void onRecommendClick(int index, RecommendResult$RecommendItem item) {
        ChannelDetailHelper.reportRecommendClick(getContext(), channelInfo, result, index, item);
    }
}
