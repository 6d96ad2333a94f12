/*
 * List header that shows the comment count. It fixes its height at the dp_36 dimension and gets a
 * ChannelDetailSubDataProvider from a ComponentHost context. On each index change it reads the
 * count from getTabIndex and shows either a formatted count or a fallback string. Without a
 * provider it never updates.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.ui.detail.ChannelDetailSubDataProvider;
import com.zalnera.androidphone.ui.detail.layout.IndexChangedListener;

public class ChannelCommentTitle extends RelativeLayout implements IndexChangedListener{

    private TextView commentNumText;

    private ChannelDetailSubDataProvider commentProvider;

    public ChannelCommentTitle(Context context) {
        super(context);
        init();
    }

    public ChannelCommentTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChannelCommentTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        initViews();
        bindCommentProvider();
    }

    private void initViews(){
        // AbsListView.LayoutParams is the params type a ListView child needs.
        this.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelSize(R.dimen.dp_36)));
        inflate(getContext(), R.layout.channel_detail_item_comment_title, this);
        commentNumText = (TextView) this.findViewById(R.id.comment_num);
    }

    private void bindCommentProvider() {
        if (this.getContext() instanceof ComponentHost) {
            commentProvider = ((ComponentHost) this.getContext()).getComponent(ChannelDetailSubDataProvider.class);
        }
    }

    @Override
    public void onIndexChanged(int index) {
        if (commentProvider != null) {
            final int commentNum = commentProvider.getTabIndex();
            // A count of 5 fills comment_title_text1's format with 5. Zero or a negative value
            // shows comment_title_text2 instead.
            if (commentNum > 0) {
                commentNumText.setText(String.format(this.getContext().getString(R.string.comment_title_text1), commentNum));
            } else {
                commentNumText.setText(R.string.comment_title_text2);
            }
        }
    }
}
