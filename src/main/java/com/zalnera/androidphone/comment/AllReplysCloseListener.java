/*
 * Close callback given to the all-replies panel; on close it reaches through the show-all click
 * listener to its host view and asks that view's panel host to hide the panel.
 */
package com.zalnera.androidphone.comment;

import com.zalnera.androidphone.ui.detail.comment.DetailCloseCallback;

class AllReplysCloseListener implements DetailCloseCallback {
    final ShowAllClickListener clickListener;

    AllReplysCloseListener(ShowAllClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClose() {
        clickListener.showAllView.panelHost.hidePanel(clickListener.showAllView.allReplysView);
    }
}
