/*
 * Click handler that asks the owning replies view's close listener, if one is set, to close;
 * otherwise the tap does nothing.
 */
package com.zalnera.androidphone.comment;

import android.view.View;

class AllReplysClickListener implements View.OnClickListener {
    final DramaAllReplysView replysView;

    AllReplysClickListener(DramaAllReplysView view) {
        replysView = view;
    }

    @Override
    public void onClick(View v) {
        if (replysView.closeListener != null) {
            replysView.closeListener.onClose();
        }
    }
}
