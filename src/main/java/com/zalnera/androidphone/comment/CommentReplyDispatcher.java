package com.zalnera.androidphone.comment;

import android.content.Context;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.androidphone.ui.abstract_detail.ActivityComponent;

import java.util.List;

/**
 * 回复评论处理
 */
public class CommentReplyDispatcher<T> implements ActivityComponent {
    private CommentManager target;

    public CommentReplyDispatcher(CommentManager target) {
        this.target = target;
    }

    /**
     * Forwards every argument unchanged to the CommentManager; with a null target the call is
     * dropped. T is the element type of the list passed through.
     */
    public void dispatchReplies(Context context, List<T> items, FeedBeanModel parent, FeedBeanModel selected,
            boolean focusInput, CommentCountListener listener, boolean finish) {
        if (target != null) {
            target.sendComment(context, items, parent, selected, focusInput, listener, finish);
        }
    }
}
