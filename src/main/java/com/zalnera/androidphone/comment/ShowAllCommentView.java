/*
 * Row with a "show all replies" link under a comment; tapping it opens a DramaAllReplysView panel
 * through ShowAllClickListener. bindData sets the parent feed and the link text and, while the
 * panel is open, pushes a newly given reply into it.
 */
package com.zalnera.androidphone.comment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.comment.OnCommentChangeListener;
import com.zalnera.androidphone.ui.detail.comment.OnCommentViewListener;

/**
 * 显示全部回复，点击显示层级回复
 */
public class ShowAllCommentView extends LinearLayout {
    protected Context context;
    protected TextView allCommentText;
    protected FeedBeanModel feedBean;
    protected FeedBeanModel replyBean;
    /**
     * Created by ShowAllClickListener on the first tap and kept for later taps.
     */
    protected DramaAllReplysView allReplysView;
    protected OnCommentChangeListener replyCallback;
    /**
     * Shows and hides the replies panel; while it is null, taps on the link do nothing.
     */
    protected OnCommentViewListener panelHost;
    private int backgroundColor = 0xFFFAFAFA;

    public ShowAllCommentView(Context context, OnCommentViewListener panelHost, OnCommentChangeListener replyCallback) {
        super(context);
        this.context = context;
        this.panelHost = panelHost;
        this.replyCallback = replyCallback;
        initViews();
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(backgroundColor);
        // Left padding of the sub-comment dimension indents this row under its parent comment.
        setPadding(this.context.getResources().getDimensionPixelOffset(R.dimen.sub_comment), 0, 0, 0);
    }

    protected void initViews() {
        inflate(context, R.layout.show_all_comment_layout, this);
        allCommentText = (TextView) findViewById(R.id.all_comment);
        allCommentText.setOnClickListener(new ShowAllClickListener(this));
    }

    /**
     * A null parent leaves the row unchanged. The link text formats the parent's reply count into
     * the string resource.
     */
    public void bindData(FeedBeanModel parent, FeedBeanModel model) {
        if (parent == null) {
            return;
        }
        feedBean = parent;
        replyBean = model;
        allCommentText.setText(String.format(getResources().getString(R.string.show_all_comment),
                parent.getReply_ct()));
        // The reply is added only when the panel exists and is visible, and replyBean is then
        // cleared; otherwise the reply stays stored in replyBean.
        if (allReplysView != null && replyBean != null && allReplysView.getVisibility() == View.VISIBLE) {
            allReplysView.addReply(model);
            replyBean = null;
        }
    }
}
