/*
 * Shows one comment as a list header and pages through its replies in a pull-to-load list.
 * setReplyData stores the comment, rebuilds the header, keeps the comment's current replies as a
 * fallback, shows the loading view and calls getReplies. getReplies asks for pages of 20 using
 * nextToken. The first response replaces the comment's own reply list. Later responses append to
 * that same list, and an empty page puts noMoreView in the footer and turns load-more off. When
 * the context is a ComponentHost, it supplies the dialog helper and the reply dispatcher.
 */
package com.zalnera.androidphone.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalnera.android.data.commentsv3.CommentsV3Manager;
import com.zalnera.android.data.commentsv3.CommentsV3Manager.CommentListener;
import com.zalnera.android.data.commentsv3.model.BaseCommentsModel;
import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.commentsv3.model.StateListV3Model;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.ui.abstract_detail.DetailDialogHelper;
import com.zalnera.androidphone.ui.detail.dialog.ChannelSecondaryBaseView;

import java.util.List;

public class ChannelDetailAllReplyView extends ChannelSecondaryBaseView<FeedBeanModel> {
    DetailDialogHelper replyDetailHost;

    /**
     * 回复列表底部view的控制器
     */
    CommentHeaderControler headerController;
    View noMoreView;
    private CommonCommentGroupView headerView;
    FeedBeanModel feed;
    /**
     * Replies the comment held before the first fetch; onFail puts them back on feed if that first
     * fetch fails.
     */
    List<FeedBeanModel> originalReplys;
    /**
     * False until the first fetch ends in success or failure, and it decides whether a response
     * replaces or appends replies; this class only ever sets it to true.
     */
    boolean isReplyLoaded;
    PullToRefreshListView repliesList;
    ReplyListAdapter replyAdapter;
    LinearLayout loadingView;
    CommentReplyDispatcher actionHandler;
    BaseAdapter adapter;
    /**
     * Paging token sent with each fetch: empty for the first page, then replaced by getNt() of
     * each successful StateListV3Model response.
     */
    String nextToken = "";
    CommentCountListener listener = new AllReplyLoadingCallback(this);

    public ChannelDetailAllReplyView(Context context) {
        super(context);
        init();

    }

    public ChannelDetailAllReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        initViews();
        bindActionHost();
    }

    private void bindActionHost() {
        if (this.getContext() instanceof ComponentHost) {
            replyDetailHost = ((ComponentHost) this.getContext()).getComponent(DetailDialogHelper.class);
            actionHandler = ((ComponentHost) this.getContext()).getComponent(CommentReplyDispatcher.class);
        }
    }

    private void initViews() {
        inflate(this.context, R.layout.channel_detail_all_reply_layout, this);
        repliesList = (PullToRefreshListView) this.findViewById(R.id.replys_list);
        View close = findViewById(R.id.close);
        noMoreView = LayoutInflater.from(this.getContext()).inflate(R.layout.comment_layout_no_more_view, this, false);
        loadingView = (LinearLayout) findViewById(R.id.detail_loading);
        // The controller adds a footer container to repliesList; addFooter has to run before any
        // setFooterContent call, because it creates the container that call fills.
        headerController = new CommentHeaderControler(context, repliesList);
        headerController.addFooter();
        replyAdapter = new ReplyListAdapter(this);
        repliesList.setAdapter(replyAdapter);
        close.setOnClickListener(new ReplyViewClickListener(this));
        repliesList.setPullAndRefreshListViewListener(new ReplyRefreshListener(this));
        // Both pull gestures start off; only a non-empty first result turns load-more on.
        this.repliesList.setPullRefreshEnable(false);
        this.repliesList.setPullLoadEnable(false);
    }

    /**
     * 用当前的评论重建列表的头部view
     */
    private void refreshHeader() {
        // Acts only when a header already exists, the list exists and a comment is set; it swaps
        // in a freshly built CommonCommentGroupView bound to feed.
        if (this.headerView != null && this.repliesList != null && feed != null) {
            repliesList.removeHeaderView(headerView);
            headerView = new CommonCommentGroupView(getContext());
            headerView.setData(feed);
            this.repliesList.addHeaderView(headerView);
        }
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void onNoNetwork() {

    }

    @Override
    protected void onLoadError(String errorMsg) {

    }


    @Override
    protected void onDataLoaded(FeedBeanModel feed) {
    }

    //设置评论数据并开始加载它的回复
    public void setReplyData(FeedBeanModel firstFeed, BaseAdapter baseAdapter) {
        // Without a comment, or before initViews has created the adapter, the call is ignored.
        if (firstFeed == null || replyAdapter == null) return;
        this.adapter = baseAdapter;
        this.feed = firstFeed;
        this.refreshHeader();
        // Keeps the list reference the comment had before fetching, so a failed first load can
        // restore it.
        originalReplys = firstFeed.getReplys();
        loadingView.setVisibility(View.VISIBLE);
        if (headerController != null) {
            // Null only empties the footer container, so a "no more" view left by an earlier load
            // disappears.
            headerController.setFooterContent(null);
        }
        getReplies();
    }

    public void getReplies() {
        if (this.feed != null) {
            String contentId = String.valueOf(this.feed.getId());
            CommentsV3Manager commentsManager = new CommentsV3Manager();
            // The comment's id, as a string, selects the replies; the page size is passed as the
            // string "20" together with the current nextToken.
            commentsManager.fetchStateList(context, contentId, nextToken, "20", new CommentListener() {
                private static final long serialVersionUID = 2973088141280145509L;

                // A failed first load restores originalReplys, marks loading done and disables
                // load-more; a failed later page only stops the load-more indicator, so the user
                // can pull again.
                @Override
                public void onFail(int arg0) {
                    //首次加载失败时恢复原有的回复数据
                    if (!ChannelDetailAllReplyView.this.isReplyLoaded) {
                        if (feed != null) {
                            feed.setReplys(originalReplys);
                            replyAdapter.notifyDataSetChanged();
                        }
                        ChannelDetailAllReplyView.this.isReplyLoaded = true;
                        if (replyAdapter != null) {
                            replyAdapter.notifyDataSetChanged();
                        }
                        repliesList.stopRefresh();
                        repliesList.setPullLoadEnable(false);
                    } else {
                        ChannelDetailAllReplyView.this.repliesList.stopLoadMore();
                    }
                }

                @Override
                public void onSuccess(BaseCommentsModel model) {
                    if (model != null && model instanceof StateListV3Model) {
                        // The token is stored before the list is handled, so the next getReplies
                        // call asks for the following page.
                        nextToken = ((StateListV3Model) model).getNt();
                        setCommentResult(((StateListV3Model) model).getCommentsList());
                    }
                }

                //将新加载的回复追加到已有的回复中
                private void addCommentList(List<FeedBeanModel> feedList) {
                    // A null page, or a comment with no reply list, adds nothing.
                    if (feed != null && feed.getReplys() != null && feedList != null) {
                        feed.getReplys().addAll(feedList);
                    }
                }

                //判空,并结合后台返回的回复数目
                private boolean isReplyCommentEmpty() {
                    // Empty when there is no comment or no reply list, or when the server's reply
                    // count is 0 or less; a returned list with reply_ct 5 counts as non-empty even
                    // if it has no items.
                    return feed == null || feed.getReplys() == null || feed.getReply_ct() <= 0;
                }

                /**
                 * 获取评论信息以后的处理
                 */
                private void setCommentResult(List<FeedBeanModel> commentList) {
                    //`isReplyLoaded`为false代表着是第一次进行Reply的加载
                    if (!ChannelDetailAllReplyView.this.isReplyLoaded) {
                        // The flag is set first, so every later response takes the append branch.
                        ChannelDetailAllReplyView.this.isReplyLoaded = true;
                        if (feed != null) {
                            feed.setReplys(commentList);
                        }
                        repliesList.stopRefresh();
                        // Only the non-empty branch hides loadingView and turns on load-more.
                        if (isReplyCommentEmpty()) {
                            repliesList.setPullLoadEnable(false);
                        } else {
                            replyAdapter.notifyDataSetChanged();
                            repliesList.setPullLoadEnable(true);
                            loadingView.setVisibility(View.GONE);
                        }
                    } else {
                        repliesList.stopLoadMore();
                        // A later page with, for example, 20 items is appended and redrawn; a null
                        // or empty page shows noMoreView in the footer and stops further loading.
                        if (commentList != null && !commentList.isEmpty()) {
                            addCommentList(commentList);
                            replyAdapter.notifyDataSetChanged();
                        } else {
                            headerController.setFooterContent(noMoreView);
                            repliesList.setPullLoadEnable(false);
                        }
                    }
                }
            });
        }
    }
}
