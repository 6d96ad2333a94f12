/*
 * Loads a target's comments page by page, keeps the running top and new counts, and pushes each
 * change to a CommentCallback. Calling refresh resets paging and calls requestComments, which
 * sends the current nextToken and page size to CommentsV3Manager. The callback it passes carries a
 * snapshot of requestId. onCommentsLoaded takes the first-load branch until a non-empty result
 * sets loaded, and takes the next-page branch after that. showReplyDialog opens a CommentDialog
 * whose send button is driven by ReplyClickListener, and that listener calls back into addComment
 * to show the sent text locally.
 */
package com.zalnera.androidphone.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.CommentsV3Manager;
import com.zalnera.android.data.commentsv3.CommentsV3Manager.CommentListener;
import com.zalnera.android.data.commentsv3.model.BaseCommentsModel;
import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.commentsv3.model.StateListV3Model;
import com.zalnera.android.data.commentsv3.model.TopAndNewListV3Model;
import com.zalnera.android.data.commentsv3.model.UserBeanModel;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

public class CommentController {
	// 评论控制类，负责评论相关的数据、业务逻辑处理，界面显示通过CommentCallback交由调用类处理
	int requestId = 0;
	Context context;
	CommentCallback listener;
	private int newCommentCount = 0;
	private int topCommentCount = 0;
	Dialog replyDialog;
	/**
	 * Stays false until the first result with at least one comment, and is reset by refresh.
	 */
	boolean loaded = false;
	private final String appName = "zalnera";
	String targetId;
	private int commentType;
	private String contentId = "";
	/**
	 * Paging token taken from the last new-comment list and sent with the next request; it is
	 * empty after refresh, which asks for the first page.
	 */
	private String nextToken = "";
	private final int pageSize = 10;
	/**
	 * Set true by SendResultRunnable and false by SendCommentListener failures.
	 */
	boolean commentSent = false;
	private List<FeedBeanModel> topList;
	private List<FeedBeanModel> newList;	
	
	public CommentController(Context context, String targetId, int type,String contentId, CommentCallback cb) {
		this.context = context;
		this.targetId = targetId;
		this.commentType = type;
		this.contentId = contentId;
		this.listener = cb;
	}

	/**
	 * Builds a local model of a just-sent comment, marked unchecked and stamped with the current
	 * time and the signed-in account's names, avatar and vip flag. When isReply is true,
	 * replyFeedModel is dereferenced, so it must be non-null. The model is put first in that
	 * comment's reply list and its reply count goes up by one. Otherwise the new count goes up;
	 * for example, 3 top and 5 new comments become new 6 and total 9.
	 */
	void addComment(String message, boolean isReply,
			FeedBeanModel commentFeedModel, FeedBeanModel replyFeedModel) {
		FeedBeanModel newModel = new FeedBeanModel();
		newModel.setContent(message);
		// The at-user fields and the parent id come only from a commentFeedModel that has a user;
		// otherwise the model has no target.
		if (commentFeedModel != null && commentFeedModel.getUser() != null) {
			newModel.setAtUserName(commentFeedModel.getUser().getUser_name());
			newModel.setAtNickName(commentFeedModel.getUser().getNick_name());
			newModel.setPid(commentFeedModel.getId());
		}
		newModel.setUnCheckComment(true);
		newModel.setCreate_time(System.currentTimeMillis());
		newModel.setAppplt("aph");
		UserBeanModel user = new UserBeanModel();
		user.setUser_name(AccountPreferences.getUsername(context));
		user.setNick_name(AccountPreferences.getNickName(context));
		user.setIcon(AccountPreferences.getAvatarURL(context));
		user.setVip(AccountPreferences.isVip(context) ? "1" : "0");
		newModel.setUser(user);
		if (isReply) {
			if (replyFeedModel.getReplys() == null) {
				replyFeedModel.setReplys(new ArrayList<FeedBeanModel>());
			}
			replyFeedModel.getReplys().add(0, newModel);
			replyFeedModel.setReply_ct(replyFeedModel.getReply_ct() + 1);
			if (listener != null) {
				listener.addReply(newModel);
				ChannelDetailToastUtil.showCustomToast(context,
						"发送评论成功", Toast.LENGTH_SHORT, true);
			}
		} else {
			if (listener != null) {
				if (newCommentCount >= 0) {
					newCommentCount++;
					listener.setNewCount(newCommentCount);
					listener.setTotalCount(topCommentCount + newCommentCount);
				}
				listener.addSentComment(newModel);
				ChannelDetailToastUtil.showCustomToast(context,
						"发送评论成功", Toast.LENGTH_SHORT, true);
			}
		}				
	}
	
	public void clearComments() {
		if (topList != null) {
			topList.clear();
		}
		if (newList != null) {
			newList.clear();
		}
		if (listener != null) {
			listener.clearView();
		}
	}	

	/**
	 * Takes a page of top and new comments. On the first load it sets the counts and total and
	 * fills both lists. On later pages it clears the top list and appends only the new comments. A
	 * null top and new list shows "no more" if a page was already loaded, and otherwise shows
	 * loading with a total of 0.
	 */
	public void onCommentsLoaded(TopAndNewListV3Model commentsModel) {
		StateListV3Model topModel = commentsModel.getTopComment();
		StateListV3Model listModel = commentsModel.getNewComment();
		if (listener != null) {
			if (topModel == null && listModel == null) {
				// 如果评论请求为空 有显示的点击加载更多提示，隐藏掉，提示没有更多的评论了
				if (loaded == true) {
					listener.showEmpty();
					listener.setListVisible(false);
					listener.showNoMore();
				} else {
					// 评论为空，没加载过，需要显示暂时没有评论
					listener.setListVisible(false);
					listener.showLoading();
					listener.setTotalCount(0);
				} 
			} else {
				ArrayList<FeedBeanModel> topCommentsList = new ArrayList<FeedBeanModel>();
				ArrayList<FeedBeanModel> commentsList = new ArrayList<FeedBeanModel>();
				// Paging branch: top comments were shown on the first load, so they are cleared
				// here and showNoMore is called whatever this page holds.
				if (loaded == true) {
					if(listModel==null||listModel.getCommentsList()==null||listModel.getCommentsList().isEmpty()){
						listener.showEmpty();
						listener.setListVisible(false);
					}					
					if(topList!=null){
						topList.clear();
					}
					listener.showNoMore();
				} else {
					// First-load branch: the counts are replaced from the model, so 4 top and 20
					// new comments give a total of 24.
					clearComments();
					listener.setListVisible(true);
					listener.showLoading();
					int topCt =0;
					int newCt = 0;
					if (topModel != null) {
						topCommentsList = (ArrayList<FeedBeanModel>) topModel
								.getCommentsList();					
						topList = new ArrayList<FeedBeanModel>();
						topList.addAll(topCommentsList);
						topCt = topModel.getCount();
					}
					if (listModel != null) {
						newCt = listModel.getCount();
						newCommentCount = newCt;
					} 
					topCommentCount = topCt;
					int total = topCt + newCt;					
					listener.setTotalCount(total);
				}
				// newList holds only this page's items and nextToken moves forward, so a following
				// requestComments asks for the next page.
				if (listModel != null) {
					newList = new ArrayList<FeedBeanModel>();
					commentsList = (ArrayList<FeedBeanModel>) listModel
							.getCommentsList();					
					newList.addAll(commentsList);					
					nextToken = listModel.getNt();
				}

				if ((topCommentsList == null || topCommentsList.isEmpty())
						&& (commentsList == null || commentsList.isEmpty())) {

					if (loaded == true) {
						listener.showNoMore();
					} else {
						listener.setListVisible(true);
						listener.showLoading();
					}
				} else {
					// Setting loaded here, only once something was found, keeps an empty first
					// response on the first-load path for the next attempt.
					if (loaded == false) {
						if (topList != null && topList.size() > 0) {
							listener.setTopVisible(true);
						}
						loaded = true;
					}
					if(topList != null || newList != null){
						if (topList != null && topList.size() > 0) {
							listener.showTopComments();
							listener.setTopComments(topList);
						}
						if (newList != null) {
							if (listModel != null && newCommentCount > 0) {
								listener.setNewCount(newCommentCount);
							}
							// Each new item is marked not hot and appended one at a time, and
							// refreshList then runs once; a page of 10 gives 10 addNewComment
							// calls.
							for (FeedBeanModel feed : newList) {
								feed.setHot(false);
								listener.addNewComment(feed);
							}
						}		
						
						listener.refreshList();
					}
					
				}
			}
		}
	}
	
	/**
	 * Restarts loading from the first page for the given target. With loading true, the counts are
	 * zeroed and the view is cleared before the request. With loading false, the current view
	 * stays until the results arrive.
	 */
	public void refresh(String targetId, boolean loading) {
		this.targetId = targetId;
		loaded = false;
		nextToken = "";
		requestId++;
	    if (loading) {
	        newCommentCount = 0;
	        topCommentCount = 0;
	        clearComments();
	        if (listener != null) {
	        	 listener.setTopVisible(false);	        	
	        }
	    }
	    requestComments();
	}
	
	/**
	 * Without a login this asks the user to sign in, with request code 10012, which casts context
	 * to Activity. It returns early while a dialog is already showing, so only one is open. The
	 * hint uses the nickname, then the username, then an empty string.
	 */
	public void showReplyDialog(final boolean isReply, final FeedBeanModel commentFeedModel,
			final FeedBeanModel replyFeedModel, boolean windowStyle) {
		if (!AccountPreferences.getLogin(context)) {
			ChannelDetailHelper
					.promptLogin(
							(Activity) context,
							context.getString(R.string.dialog_title),
							context.getString(R.string.detail_if_login),
							10012);
		} else {
			if (replyDialog != null && replyDialog.isShowing()){
				return;
			}
			replyDialog = new CommentDialog(context, windowStyle);
			replyDialog.show();
			if (listener != null) {
				listener.setReplyDialog(replyDialog);
			}
			final EditText replyText = (EditText) replyDialog
					.findViewById(R.id.reply_edit);
			final TextView replyBtn = (TextView) replyDialog
					.findViewById(R.id.replybtn);
			if (isReply) {
				if (replyFeedModel != null && replyFeedModel.getUser() != null) {
					String name = replyFeedModel.getUser().getNick_name();
					if (TextUtils.isEmpty(name)) {
						name = replyFeedModel.getUser().getUser_name();
						if (name == null) {
							name = "";
						}
					}
					replyText.setHint("回复" + name);
				}
			} else {
				replyText.setHint("");
			}

			replyBtn.setOnClickListener(new ReplyClickListener(this, 
					replyText, isReply, replyFeedModel, commentFeedModel));
		}
	}
	/**
	 * Static, so it is shared by every controller; -1 means nothing has been sent yet.
	 * ReplyClickListener reads it for its 10-second limit.
	 */
	static long lastSendTime = -1L;
	
	/**
	 * Does nothing when context is null; otherwise it asks for up to pageSize (10) comments after
	 * nextToken.
	 */
	public void requestComments() {
        if (context != null) {
        	final int requestIdSnapshot = requestId;
        	new CommentsV3Manager().fetchCommentList(context, targetId, 
        			nextToken, String.valueOf(pageSize), appName, contentId,
        			new CommentListCallback(this, requestIdSnapshot));
        }

	}

	/**
	 * Both handlers are empty, so any result passed to this listener is dropped.
	 */
	private static final class IgnoredResultListener implements CommentListener {
		final CommentController controller;

		IgnoredResultListener(CommentController controller) {
			this.controller = controller;
		}

		@Override
		public void onFail(int errorCode) {
		}

		@Override
		public void onSuccess(BaseCommentsModel cMode) {
		}
	}
}
