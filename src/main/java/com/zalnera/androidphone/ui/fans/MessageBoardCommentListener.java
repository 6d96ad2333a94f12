/*
 * Turns a CommentListener result into CommentsCallback calls tagged with the content id. A
 * TopAndNewListV3Model success passes its comments through FansCommentLoader.getValidComments
 * before delivery, and every other outcome, a failure code or an unexpected model, reports the
 * content as having no comments.
 */
package com.zalnera.androidphone.ui.fans;

import com.zalnera.android.data.commentsv3.CommentsV3Manager.CommentListener;
import com.zalnera.android.data.commentsv3.model.BaseCommentsModel;
import com.zalnera.android.data.commentsv3.model.TopAndNewListV3Model;
import com.zalnera.android.util.LogUtils;

import java.util.List;

final class MessageBoardCommentListener implements CommentListener {
    final CommentsCallback callback;
    final long contentId;

    MessageBoardCommentListener(CommentsCallback callback, long contentId) {
        this.callback = callback;
        this.contentId = contentId;
    }

    @Override
    public void onFail(int errorCode) {
        this.callback.onCommentsEmpty(contentId);
    }

    @Override
    public void onSuccess(BaseCommentsModel baseModel) {
        // A null model fails the instanceof test, so it also lands in the empty branch.
        if (baseModel != null && baseModel instanceof TopAndNewListV3Model) {
            LogUtils.error("get message success");
            TopAndNewListV3Model model = (TopAndNewListV3Model) baseModel;
            List comments = FansCommentLoader.getValidComments(model);
            callback.onCommentsLoaded(contentId, comments);
        } else {
            callback.onCommentsEmpty(contentId);
        }
    }
}
