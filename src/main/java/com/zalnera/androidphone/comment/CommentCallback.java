/*
 * Defines the interface through which CommentController hands loaded comments, counts, list and
 * loading state, and the open reply dialog to the screen that shows them. The controller checks
 * for a null callback before each call, so an implementation only receives these calls and does
 * not start them.
 */
package com.zalnera.androidphone.comment;

import android.app.Dialog;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;

import java.util.List;

public interface CommentCallback {
	// controller将数据处理结果交由UI类处理时，需要实现的接口类
	// 清除评论视图
    void clearView();
    // 显示最热评论，为true的话显示，false就隐藏
    void setTopVisible(boolean visible);
    // 显示评论的总条数，包括最热和最新的评论
    void setTotalCount(int count);
    // 设置刷新状态
    void setRefreshing(boolean refresh);
    // 更新最新评论的条数
    void setNewCount(int count);
    // 获取到评论时，会优先显示最热评论
    void showTopComments();
    
    // 添加一条最新评论
    void addNewComment(FeedBeanModel feedBeanModel);
    // 添加一条回复
    void addReply(FeedBeanModel replyModel);
    // 添加一条刚发表的评论
    void addSentComment(FeedBeanModel feedBeanModel);
    
    void refreshList(); 
    
    /**
     * Called after a new top-level comment is sent from the reply dialog, but not after a reply.
     */
    void onCommentPosted();
    
    void setListVisible(boolean visible);
    
    /**
     * Receives each reply dialog right after it is shown, so the UI can keep hold of it.
     */
    void setReplyDialog(final Dialog dialog);
    
    // 设置最热评论列表
    void setTopComments(List<FeedBeanModel> comments);
    // 没有更多评论，给个提示
    void showNoMore();
    void showLoading();
    void showEmpty();
}
