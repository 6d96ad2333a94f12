/*
 * Public entry point for comment operations. Each public method copies its arguments into a
 * request object and queues a Runnable on ThreadPool. That Runnable makes the network call, then
 * calls notifySuccess or notifyFailure. Those methods post a message to a CommentHandler, so the
 * listener is called back on the thread that built this manager rather than on the worker thread.
 */
package com.zalnera.android.data.commentsv3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.data.commentsv3.handler.FeedListParams;
import com.zalnera.android.data.commentsv3.handler.ReplyContent;
import com.zalnera.android.data.commentsv3.handler.ReplyListParams;
import com.zalnera.android.data.commentsv3.handler.ReplyPageParams;
import com.zalnera.android.data.commentsv3.handler.ReplyRequest;
import com.zalnera.android.data.commentsv3.handler.UpParams;
import com.zalnera.android.data.commentsv3.model.BaseCommentsModel;
import com.zalnera.android.util.ThreadPool;

import java.io.Serializable;

public class CommentsV3Manager {
	
	private Handler handler;
	
	public CommentsV3Manager() {
		// Handler() binds to the current thread's Looper, so a manager must be created on a thread
		// that has a Looper, usually the main thread. Listener callbacks then run on that same
		// thread.
		handler = new CommentHandler(this);
	}
	
	/**
	 * Called from worker threads. Only the listener is sent, and CommentHandler turns the message
	 * into onFail(0).
	 */
	final void notifyFailure(CommentListener listener) {
		Message msg = handler.obtainMessage(CommentHandler.HANDLE_FAILURE);
        Bundle data = new Bundle();
        data.putSerializable("listener", listener);
        msg.setData(data);
        handler.sendMessage(msg);
	}
	
	/**
	 * The model travels in the Bundle next to the listener, and onSuccess receives it as a
	 * BaseCommentsModel.
	 */
	final void notifySuccess(CommentListener listener, BaseCommentsModel model) {
		Message msg = handler.obtainMessage(CommentHandler.HANDLE_SUCCESS);
        Bundle data = new Bundle();
        data.putSerializable("listener", listener);
        data.putSerializable("model", model);
        msg.setData(data);
        handler.sendMessage(msg);
	}
	
	/**
	 * Extends Serializable because instances are put into the message Bundle with putSerializable.
	 */
	public interface CommentListener extends Serializable {
		public void onSuccess(BaseCommentsModel model);
		public void onFail(int code);
	}
	
	/**
	 * Sends id and platform as UpParams. The ListStateRunnable runs UpHandler.post and reports a
	 * StateResponseModel.
	 */
	public void fetchTopicList(final Context context, final String platform, final String id, final CommentListener listener) {
		final UpParams params = new UpParams();
		params.setId(id);
		params.setPlatform(platform);
		ThreadPool.add(new ListStateRunnable(CommentsV3Manager.this, context, params, listener));
    }
	
	/**
	 * Unlike fetchCommentList, this method sets no platform or showTop. StateListRunnable fetches
	 * through ChildListHandler.
	 */
	public void fetchStateList(final Context context, final String refName, final String nt, final String pageSize, final CommentListener listener) {
		final FeedListParams params = new FeedListParams();
		params.setRefName(refName);
		params.setNt(nt);
		params.setPageSize(pageSize);
		ThreadPool.add(new StateListRunnable(CommentsV3Manager.this, context, params, listener));
    }
	
	/**
	 * Two request objects are nested here. The outer ReplyListParams takes toeknUrl as its
	 * refName. The inner ReplyPageParams takes postUrl as its refName, token as its cursor, and a
	 * fixed page size of 0.
	 */
	public void postNewState(final Context context, String platform, String feedId, final String toeknUrl, final String postUrl, final String token, final CommentListener listener) {
		ReplyPageParams pageParams = new ReplyPageParams();
		pageParams.setRefName(postUrl);
		pageParams.setCursor(token);
		pageParams.setPageSize(0);
		ReplyListParams params = new ReplyListParams();
		params.setFeedId(feedId);
		params.setRefName(toeknUrl);
		params.setPageParams(pageParams);
		params.setPlatform(platform);
		ThreadPool.add(new PostStateRunnable(CommentsV3Manager.this, context, params, listener));
    }
	
	public void postComment(final Context context, String platform, final String refName, final String token, String userName, String userId, String atUserName, String atNickName,
			String feedId, String comment, final CommentListener listener) {
		ReplyContent content = new ReplyContent();
		content.setUserName(userName);
		// Null or empty user IDs and mention names become "" so the request never carries null for
		// them. userName and comment are passed through unchanged.
		userId = TextUtils.isEmpty(userId)?"":userId;
		atUserName = TextUtils.isEmpty(atUserName)?"":atUserName;
		atNickName = TextUtils.isEmpty(atNickName)?"":atNickName;
		content.setUserId(userId);
		content.setAtUserName(atUserName);
		content.setAtNickName(atNickName);
		content.setText(comment);
		ReplyRequest request = new ReplyRequest();
        request.setRefName(refName);
        request.setFeedId(feedId);
        request.setToken(token);
        request.setContent(content);
        request.setPlatform(platform);
		ThreadPool.add(new ItemStateRunnable(CommentsV3Manager.this, context, request, listener));
	}
	
	public void fetchCommentList(final Context context, final String refName, String nt, String pageSize, final String platform, final String template, final CommentListener listener) {
		final FeedListParams params = new FeedListParams();
		params.setRefName(refName);
		params.setNt(nt);
		params.setPageSize(pageSize);
		params.setPlatform(platform);
        // Only the exact template "live_comment" turns showTop off. A null or any other template,
        // for example "article", leaves it on.
        if ("live_comment".equals(template)) {
        	params.setShowTop(false);
        } else {
        	params.setShowTop(true);
        }
		ThreadPool.add(new TopAndNewRunnable(CommentsV3Manager.this, context, params, listener));
	}
	

}
