/*
 * Handles the reply dialog's send button. It checks the network, refuses empty text, and keeps a
 * 10-second gap between any two sends through the static CommentController.lastSendTime. It then
 * posts the text through CommentsV3Manager as a reply or as a new comment. Right after posting,
 * and without waiting for the result, it adds the text to the list through the controller's
 * addComment, clears the input, dismisses the dialog and records the send time.
 * SendCommentListener and SendResultRunnable describe how a send result is handled.
 */
package com.zalnera.androidphone.comment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.CommentsV3Manager;
import com.zalnera.android.data.commentsv3.CommentsV3Manager.CommentListener;
import com.zalnera.android.data.commentsv3.model.BaseCommentsModel;
import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidpad.R;

class ReplyClickListener implements View.OnClickListener {
    final EditText replyText;
    final boolean isReply;
    /**
     * Supplies the at-user and parent id of a reply.
     */
    final FeedBeanModel replyTo;
    final CommentController controller;
    /**
     * The comment whose reply list gets the locally added reply.
     */
    final FeedBeanModel parentComment;

    ReplyClickListener(CommentController controller, final EditText replyText, 
            final boolean isReply,
            final FeedBeanModel replyTo, final FeedBeanModel parentComment) {
        this.controller = controller;
        this.replyText = replyText;
        this.isReply = isReply;
        this.replyTo = replyTo;
        this.parentComment = parentComment;
    }

    @Override
    public void onClick(View v) {
        if (!ChannelDetailHelper.checkNetwork(controller.context)) {
            return;
        }
        String message = replyText.getText().toString().trim();
        // Time since the last send by any controller, in milliseconds.
        long diffTime = System.currentTimeMillis() - CommentController.lastSendTime;
        LogUtils.error("comment: diffTime-" + diffTime + "lastSendTime: " + CommentController.lastSendTime);
        // A negative gap, meaning the clock went backwards, is treated as the full 10 seconds, so
        // it never blocks a send.
        if (diffTime < 0L) {
            //时间非正常，取个最大的10秒
            diffTime = 10000L;
        }
        if (TextUtils.isEmpty(message)) {
            ChannelDetailToastUtil.showCustomToast(controller.context,controller.context.getString(R.string.send_null),
                    Toast.LENGTH_SHORT, true);
        } else {
            // The first send is never limited. Otherwise the whole seconds left are shown; for
            // example, 3500 ms since the last send gives 10 - 3 = 7.
            if (CommentController.lastSendTime != -1L && diffTime < 10000L) {
                int remainTime = 10 - (int) (diffTime / 1000L);
                String strPrompt = controller.context.getString(R.string.send_comment_too_fast, remainTime);
                ChannelDetailToastUtil.showCustomToast(controller.context, strPrompt, Toast.LENGTH_SHORT, true);
            } else {
                final String finalContent = message;
                // 回调对象创建后未交给发送请求
                new SendCommentListener(this, finalContent);
                
                if (isReply) {
                    // A reply to a locally added comment that is still waiting for review is
                    // refused with a toast, and the dialog stays open.
                    if (replyTo != null && replyTo.isUnCheckComment()) {
                         ChannelDetailToastUtil.showCustomToast(
                                 controller.context,
                                 controller.context.getString(R.string.comment_checking),
                                 Toast.LENGTH_SHORT,
                                 true);
                         return;
                    }
                    // The parent id is replyTo's pid when it is non-null and non-zero, and
                    // otherwise replyTo's id. For example, pid 0 with id 42 sends "42", and pid 17
                    // sends "17".
                    new CommentsV3Manager().postComment(
                            controller.context, 
                            "zalnera", 
                            controller.targetId, 
                            AccountPreferences.getLoginToken(controller.context), 
                            AccountPreferences.getUsername(controller.context), 
                            replyTo != null ? replyTo.getId() + "" : null, 
                            replyTo != null && replyTo.getUser() != null ? replyTo
                                    .getUser().getUser_name() : null,
                            replyTo != null && replyTo.getUser() != null ? replyTo
                                    .getUser().getNick_name() : null,
                            replyTo != null ? replyTo.getPid() != null
                                    && replyTo.getPid() != 0 ? replyTo.getPid()
                                    + "" : replyTo.getId() == null ? null
                                    : replyTo.getId() + "" : null,
                            finalContent, null
                            );
                } else {
                    new CommentsV3Manager().postNewState(controller.context, 
                            "zalnera", 
                            controller.targetId, 
                            AccountPreferences.getLoginToken(controller.context), 
                            AccountPreferences.getUsername(controller.context), 
                            finalContent, null
                            );
                }
                controller.addComment(finalContent, isReply, replyTo, parentComment);
                replyText.setText("");
                // lastSendTime is stamped only after text has been accepted for sending, so
                // refused or empty attempts do not restart the 10 seconds.
                controller.replyDialog.dismiss();
                CommentController.lastSendTime = System.currentTimeMillis();
                // Only new top-level comments notify onCommentPosted; replies do not.
                if (!isReply && controller.listener != null) {
                    controller.listener.onCommentPosted();
                }
            }
        }
    
    }

    /** Callback for a send: a failure re-enables sending and shows a toast; a success posts SendResultRunnable. */
    static final class SendCommentListener implements CommentListener {
        SendCommentListener(ReplyClickListener clickListener,String finalContent) {
            this.clickListener = clickListener;
            this.finalContent = finalContent;
        }
        final ReplyClickListener clickListener;
        final String finalContent;
        @Override
        public void onFail(int errorCode) {
            // Clears commentSent and shows the send-failure toast.
            this.clickListener.controller.commentSent = false;
            ChannelDetailToastUtil.showCustomToast(this.clickListener.controller.context, 
                    this.clickListener.controller.context.getString(R.string.send_failure), Toast.LENGTH_SHORT, true);
        }

        @Override
        public void onSuccess(BaseCommentsModel model) {
            LogUtils.error("comment: onSuccess-" + model.getErrorCode());
            // Error code 0 (accepted) and 2 both count as success; any other code takes the
            // failure path. The success path casts context to Activity so that it can move work
            // onto the UI thread.
            if ((model.getErrorCode() != 0)
                    && (2 != model.getErrorCode())) {
                this.clickListener.controller.commentSent = false;
                ChannelDetailToastUtil.showCustomToast(this.clickListener.controller.context, this.clickListener
                                .controller.context.getString(R.string.send_failure), Toast.LENGTH_SHORT, true);
            } else {
                ((Activity) this.clickListener.controller.context)
                        .runOnUiThread(new SendResultRunnable(this, model));
            }
        }
    }
}
