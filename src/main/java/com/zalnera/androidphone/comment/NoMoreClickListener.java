/*
 * Click handler holding a CommentNoMoreView; clicking does nothing.
 */
package com.zalnera.androidphone.comment;

import android.view.View;

class NoMoreClickListener implements View.OnClickListener {

    final CommentNoMoreView noMoreView;

    NoMoreClickListener(CommentNoMoreView noMoreView) {
        this.noMoreView = noMoreView;
    }

    @Override
    public void onClick(View v) {

    }
}
