/*
 * Abstract base for show-all panels. It keeps the detail data, host and comment listener for
 * subclasses, and can open a recommendation panel.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.zalnera.android.data.fans.model.detail.BaseFansDetailModel;
import com.zalnera.androidphone.ui.detail.comment.OnCommentViewListener;
import com.zalnera.androidphone.ui.fans.detail.FansDetailHost;

public abstract class BaseShowAllView extends LinearLayout {
    protected Context context;
    protected BaseFansDetailModel data;
    protected OnCommentViewListener commentListener;
    protected FansAllRecommendView recommendView;
    protected FansDetailHost host;

    public BaseShowAllView(Context context, FansDetailHost host, OnCommentViewListener commentListener) {
        super(context);
        this.context = context;
        this.host = host;
        this.commentListener = commentListener;
    }

    public abstract void setData(BaseFansDetailModel data);

    /**
     * The recommendation view is built once and reused. Each call pushes the current data field
     * into it, which is null until a subclass sets it, and shows it through commentListener, which
     * must be non-null.
     */
    public void showRecommend() {
        if(this.recommendView == null) {
            this.recommendView = new FansAllRecommendView(this.context, this.host, new ShowAllCallback(this));
        }

        this.recommendView.setData(this.data);
        this.commentListener.showPanel(this.recommendView);
    }
}
