/*
 * Runs on the UI thread after a send is accepted with error code 0 or 2. It marks the controller's
 * comment as sent and dismisses the reply dialog. It then shows a review-pending toast for code 2
 * and a success toast otherwise, and it rebuilds the sent text into the list through the
 * controller's addComment.
 */
package com.zalnera.androidphone.comment;

import android.widget.Toast;

import com.zalnera.android.data.commentsv3.model.BaseCommentsModel;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.androidpad.R;

class SendResultRunnable implements Runnable {
    final BaseCommentsModel result;
    final ReplyClickListener.SendCommentListener outer;

    SendResultRunnable(ReplyClickListener.SendCommentListener outer,
            final BaseCommentsModel result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
        outer.clickListener.controller.commentSent = true;
        outer.clickListener.controller.replyDialog.dismiss();
        //错误码为2说明评论需要审核

        if (2 == result.getErrorCode()) {
            ChannelDetailToastUtil.showCustomToast(
                    outer.clickListener.controller.context,
                    outer.clickListener.controller.context.getString(R.string.send_check),
                    Toast.LENGTH_SHORT,
                    true);
        } else {
            ChannelDetailToastUtil.showCustomToast(
                    outer.clickListener.controller.context,
                    outer.clickListener.controller.context.getString(R.string.send_success),
                    Toast.LENGTH_SHORT,
                    true);
        }
        // Uses the saved text and the click listener's targets, so the entry carries the current
        // account's name and avatar and the reply or new-comment choice made at click time.
        outer.clickListener.controller.addComment(outer.finalContent, outer.clickListener.isReply,
                outer.clickListener.replyTo, outer.clickListener.parentComment);
    }
}
