/*
 * Forwards each comment change to the fragment's comment manager as a reply-dialog request,
 * passing both beans and the report and from-reply flags; it does nothing while no manager exists.
 */
package com.zalnera.androidphone.ui.fans.detail;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.androidphone.ui.detail.comment.OnCommentChangeListener;

class FeedCallback implements OnCommentChangeListener {
    final FansDetailFragment fragment;

    FeedCallback(FansDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommentChanged(FeedBeanModel newBean, FeedBeanModel oldBean, boolean isNeedReport, boolean isFromReplay) {
        if (fragment.commentManager != null) {
            fragment.commentManager.showReplyDialog(isFromReplay, newBean, oldBean, isNeedReport);
        }
    }
}
