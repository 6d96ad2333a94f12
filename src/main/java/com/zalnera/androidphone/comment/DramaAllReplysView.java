/*
 * A paged list of all replies to one comment, shown in a pull-to-refresh expandable list. setData
 * resets the paging state for a new comment and starts a refresh. getReplys fetches ten replies at
 * a time after nextToken and stores the response's token for the next page. The loaded flag
 * separates handling of the first page from later load-more pages. The adapter and the refresh and
 * close listeners are all built with this view as their argument.
 */
package com.zalnera.androidphone.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnera.android.data.commentsv3.CommentsV3Manager;
import com.zalnera.android.data.commentsv3.CommentsV3Manager.CommentListener;
import com.zalnera.android.data.commentsv3.model.BaseCommentsModel;
import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.commentsv3.model.StateListV3Model;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshExpandableListView;
import com.zalnera.androidphone.ui.detail.comment.DetailCloseCallback;
import com.zalnera.androidphone.ui.detail.comment.OnCommentChangeListener;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DramaAllReplysView extends LinearLayout {

    PullToRefreshExpandableListView replysList;
    View noMoreView;
    ImageView closeButton;
    RelativeLayout dataLayout;
    LinearLayout loadingLayout;
    List<FeedBeanModel> replys;
    FeedBeanModel currentModel;
    ReplyExpandableAdapter adapter;
    CommentHeaderControler headerController;
    DetailCloseCallback closeListener;
    /**
     * An empty token asks for the first page; setData resets it.
     */
    String nextToken = "";
    /**
     * Stays false until the first response for the current comment is handled, so that response is
     * treated as the first page.
     */
    boolean loaded = false;
    private String source = "zalnera";
    Context context;
    OnCommentChangeListener listener;

    public DramaAllReplysView(Context context, OnCommentChangeListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.drama_all_reply_layout, this);
        replysList = (PullToRefreshExpandableListView) findViewById(R.id.replys_list);
        dataLayout = (RelativeLayout) findViewById(R.id.data_layout);
        closeButton = (ImageView) findViewById(R.id.close);
        replysList.setGroupIndicator(null);
        // Inflated without a parent; it becomes the footer content only when a later page comes
        // back empty.
        noMoreView = LayoutInflater.from(getContext()).inflate(R.layout.comment_layout_no_more_view, null);
        loadingLayout = (LinearLayout) findViewById(R.id.detail_loading);
        headerController = new CommentHeaderControler(context,replysList);
        headerController.addFooter();
        AppUtils.postToParent(closeButton);
        replysList.setPullAndRefreshListViewListener(new ReplysRefreshListener(this));
        // The pull gesture is off, so refresh only starts from startRefresh in setData.
        replysList.setPullRefreshEnable(false);
        // Setting a listener, even a null one, makes this view clickable, so taps on empty areas
        // stop here instead of reaching views behind it.
        setOnClickListener(null);
        closeButton.setOnClickListener(new AllReplysClickListener(this));
        setupAdapter();
    }

    private void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setupAdapter() {
        adapter = new ReplyExpandableAdapter(this);
        replysList.setAdapter(adapter);
    }

    public void addReply(FeedBeanModel model) {
        // A reply is added only once setData has created the list, and it goes to the top; before
        // that it is dropped.
        if (replys != null) {
            replys.add(0, model);
            notifyAdapter();
        }
    }


    public void getReplys() {
        if (null != currentModel) {
            String dataId = "" + currentModel.getId();
            // Requests a page of "10" replies for the current comment, starting after nextToken.
            new CommentsV3Manager().fetchStateList(context, dataId, nextToken, "10", new CommentListener() {
                @Override
                public void onSuccess(BaseCommentsModel comment) {
                    // A null response or any other response type is ignored, and the loading
                    // indicator stays visible.
                    if (comment != null && comment instanceof StateListV3Model) {
                        loadingLayout.setVisibility(View.GONE);
                        nextToken = ((StateListV3Model) comment).getNt();
                        setCommentResult(((StateListV3Model) comment).getCommentsList());
                    }
                }

                @Override
                public void onFail(int code) {
                    // A failure on the first page marks it loaded, stops the refresh and disables
                    // load-more. A later failure only stops the load-more spinner, so load-more
                    // stays enabled.
                    if (!loaded) {
                        loaded = true;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        replysList.stopRefresh();
                        replysList.setPullLoadEnable(false);
                    } else {
                        replysList.stopLoadMore();
                    }
                }

                private void setCommentResult(List<FeedBeanModel> result) {
                    if (!loaded) {
                        loaded = true;
                        replysList.stopRefresh();
                        // setData always creates the list, so this only matters if a response
                        // arrives without one.
                        if (replys == null) {
                            replys = new ArrayList<FeedBeanModel>();
                        }
                        if (result != null && !result.isEmpty()) {
                            replys.addAll(result);
                        }
                        // An empty first page disables load-more; a non-empty one refreshes the
                        // list and enables it.
                        if (replys.isEmpty()) {
                            replysList.setPullLoadEnable(false);
                        } else {
                            adapter.notifyDataSetChanged();
                            replysList.setPullLoadEnable(true);
                        }
                    } else {
                        replysList.stopLoadMore();
                        if (result != null && !result.isEmpty()) {
                            replys.addAll(result);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty later page shows the no-more footer and stops further
                            // paging.
                            headerController.setFooterContent(noMoreView);
                            replysList.setPullLoadEnable(false);
                        }
                    }
                }

            });
        }

    }

    public void setCloseListener(DetailCloseCallback closeListener) {
        this.closeListener = closeListener;
    }

    public void setData(FeedBeanModel model) {
        if (model != null) {
            this.currentModel = model;
            // Resetting loaded and the token before startRefresh makes the next response count as
            // the first page of this comment.
            loaded = false;
            nextToken = "";
            if (headerController != null) {
                headerController.setFooterContent(null);
            }
            // A fresh list drops the previous comment's replies, and the notify clears the list on
            // screen right away.
            replys = new ArrayList<FeedBeanModel>();
            notifyAdapter();
            loadingLayout.setVisibility(View.VISIBLE);
            replysList.startRefresh();
        }
    }
}
