/*
 * Opens the all-replies panel for the host view's feed: it creates the panel on first use and
 * reuses it later, sets a new close listener and the current feed on each tap, then asks the panel
 * host to show it. Without a panel host nothing happens.
 */
package com.zalnera.androidphone.comment;

import android.view.View;

class ShowAllClickListener implements View.OnClickListener {
    final ShowAllCommentView showAllView;

    ShowAllClickListener(ShowAllCommentView view) {
        showAllView = view;
    }

    @Override
    public void onClick(View v) {
        if (showAllView.panelHost != null) {
            if (showAllView.allReplysView == null) {
                showAllView.allReplysView = new DramaAllReplysView(showAllView.context, showAllView.replyCallback);
            }
            showAllView.allReplysView.setCloseListener(new AllReplysCloseListener(this));
            showAllView.allReplysView.setData(showAllView.feedBean);
            showAllView.panelHost.showPanel(showAllView.allReplysView);
        }
    }
}
