/*
 * Resumes a comment send after login: it holds every argument given to CommentManager.sendComment
 * and, once login succeeds, forwards a result to the host and then calls sendComment again, which
 * now opens the dialog.
 */
package com.zalnera.androidphone.comment;

import android.app.Activity;
import android.content.Context;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.model.User;
import com.zalnera.androidphone.auth.IAuthUiListener;

import java.util.List;

class LoginCallback implements IAuthUiListener {
	final CommentManager manager;
	final Context context;
	final List list;
	final FeedBeanModel model;
	final FeedBeanModel replyTarget;
	final boolean isReply;
	final CommentCountListener listener;
	final boolean keyboardMode;
	
	LoginCallback(CommentManager commentManager, Context context, List list, 
			FeedBeanModel model, FeedBeanModel current, boolean reply, CommentCountListener countListener, boolean keyboardMode) {
		this.manager = commentManager;
		this.context = context;
		this.list = list;
		// Receives sendComment's parent argument; replyTarget receives current.
		this.model = model;
		this.replyTarget = current;
		this.isReply = reply;
		this.listener = countListener;
		this.keyboardMode = keyboardMode;
	}

	@Override
	public void onComplete(User user) {
		if (manager.detailCallback != null) {
			// The host is notified first.
			manager.detailCallback.forwardActivityResult(10011, Activity.RESULT_OK);
		}
		// Argument order matches sendComment: list, then parent, then current.
		manager.sendComment(context, list, model, replyTarget, isReply, listener, keyboardMode);
	}

	/**
	 * Login failure and cancel do nothing, so no dialog opens.
	 */
	@Override
	public void onError(String message) {

	}

	@Override
	public void onCancel() {

	}

}
