/*
 * One top-level comment with its replies, laid out vertically and rebuilt each time onResult
 * delivers a FeedBeanModel. The CommonCommentGroupView created at construction stays as child 0.
 * setData removes every child after it, rebinds it, then appends up to five reply rows, a
 * show-more row when the reply count exceeds five, and a bottom divider. The adapter from
 * setAdapter is passed to the show-more row, so it must be set before the result arrives for that
 * row to receive it.
 */
package com.zalnera.androidphone.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;

import java.util.List;

public class CommonCommentView extends LinearLayout implements ResultListener {

    /**
     * Looked up from the context only when the context is a ComponentHost; otherwise it stays
     * null.
     */
    CommentReplyDispatcher presenter;
    BaseAdapter adapter;
    FeedBeanModel model;
    SimpleCommentCountListener listener = new CommentChangeListener(this);
    private CommonCommentGroupView groupView;

    public CommonCommentView(Context context) {
        super(context);
        initViews();
    }

    public CommonCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommonCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        setupLayout();
        bindPresenter();
    }

    /**
     * Children are appended in this order below the group view, so the divider always ends the
     * block.
     */
    private void bindModel(FeedBeanModel model) {
        setGroupView(model);
        addReplys(model);
        addShowMore(model);
        addDivider();
    }

    private void setupLayout() {
        setOrientation(VERTICAL);
        addGroupView();
    }

    private void addReplys(FeedBeanModel model) {
        // A null or empty reply list adds no rows, though the show-more row can still be added.
        if (null == model.getReplys() || model.getReplys().isEmpty()) {
            return;
        }
        int copyLength = 0;
        List<FeedBeanModel> copyReplys = model.getReplys();
        // At most the first five entries are used, so a list of 8 gives five rows. Null entries
        // are skipped without being replaced, so one null among the first five leaves four rows.
        if (copyReplys.size() > 5) {
            copyLength = 5;
        } else {
            copyLength = copyReplys.size();
        }
        for (int i = 0; i < copyLength; i++) {
            FeedBeanModel childItem = copyReplys.get(i);
            if(childItem != null) {
                CommonCommentChildView item = new CommonCommentChildView(getContext());
                item.bindComment(model, childItem);
                addView(item);
                // Each row gets a listener that carries both the parent comment and that reply.
                item.setOnClickListener(new CommentItemClickListener(this, model, childItem));
            }
        }
    }

    private void bindPresenter() {
        if (getContext() instanceof ComponentHost) {
            presenter = ((ComponentHost)getContext()).getComponent(CommentReplyDispatcher.class);
        }
    }

    private void addShowMore(FeedBeanModel model) {
        // The decision uses the reported reply count, not the list size: a count of 6 adds the row
        // even when fewer replies were delivered.
        if (model.getReply_ct() > 5) {
            CommonShowMoreView showMoreView = new CommonShowMoreView(getContext());
            showMoreView.setData(model, adapter);
            addView(showMoreView);
        }
    }

    private void removeExtraViews() {
        // Everything after child 0 is removed so repeated results do not stack rows. With zero or
        // one child there is nothing to remove.
        if (getChildCount() != 1 && getChildCount() != 0) {
            //只保留第一个子View，多了删除
            removeViews(1, getChildCount()-1);
        }
    }

    private void addGroupView() {
        groupView = new CommonCommentGroupView(getContext());
        addView(groupView);
        // This replaces the row-level listener the group view set on itself; its like-area
        // listener is kept.
        groupView.setOnClickListener(new CommonCommentClickListener(this));
    }

    /**
     * 最底部的分割线
     */
    private void addDivider() {
        LinearLayout dividerContainer = new LinearLayout(getContext());
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dividerContainer.setLayoutParams(containerParams);
        dividerContainer.setBackgroundColor(0xfffafafa);
        dividerContainer.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_16), 0, getResources().getDimensionPixelSize(R.dimen.dp_8));
        View divider = new View(getContext());
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.px_1));
        // The left margin indents the line so it starts past the avatar column.
        dividerParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_55);
        divider.setBackgroundColor(0xffdcdcdc);
        divider.setLayoutParams(dividerParams);
        dividerContainer.addView(divider);
        addView(dividerContainer);
    }

    private void setData(FeedBeanModel model) {
        // A null result leaves the current rows in place, though onResult has already stored it in
        // the model field.
        if (null == model) {
            return;
        }
        removeExtraViews();
        bindModel(model);
    }

    private void setGroupView(FeedBeanModel model){
        groupView.setData(model);
    }

    @Override
    public void onResult(Object o) {
        //根据result更新对应的View
        if (o instanceof FeedBeanModel){
            this.model = (FeedBeanModel) o;
            setData((FeedBeanModel) o);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }
}
