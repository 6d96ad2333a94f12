/*
 * A "查看全部回复(n)" row whose taps are handled by ShowMoreClickListener. That listener is built with
 * this view, and setData supplies the comment model and adapter it holds. The dialog helper and
 * detail callback are fetched at construction from a ComponentHost context.
 */
package com.zalnera.androidphone.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.ui.abstract_detail.DetailDialogHelper;
import com.zalnera.androidphone.ui.detail.DetailCallback;

public class CommonShowMoreView extends LinearLayout{

    private TextView allCommentText;
    DetailDialogHelper presenter;
    private DetailCallback detailPresenter;
    FeedBeanModel model;
    BaseAdapter adapter;

    public CommonShowMoreView(Context context) {
        super(context);
        initViews();
    }

    public CommonShowMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommonShowMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        initLayout();
        bindPresenters();
    }

    private void initLayout() {
        setOrientation(VERTICAL);
        setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_10), 0, 0);
        inflate(getContext(), R.layout.comment_layout_show_more_view, this);
        allCommentText = (TextView) findViewById(R.id.all_comment);
        allCommentText.setOnClickListener(new ShowMoreClickListener(this));
    }

    private void bindPresenters() {
        // Outside a ComponentHost context, both presenters stay null.
        if (getContext() instanceof ComponentHost) {
            presenter = ((ComponentHost)getContext()).getComponent(DetailDialogHelper.class);
            detailPresenter = ( (ComponentHost)getContext()).getComponent(DetailCallback.class);
        }
    }

    public void setData(FeedBeanModel model, BaseAdapter adapter) {
        // A null model leaves the earlier model, adapter and text unchanged.
        if (null == model)
            return;
        this.model = model;
        this.adapter = adapter;
        // For example, a reply count of 8 shows "查看全部回复(8)".
        allCommentText.setText("查看全部回复(" + this.model.getReply_ct() + ")");
    }

}
