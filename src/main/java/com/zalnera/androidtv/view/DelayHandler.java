package com.zalnera.androidtv.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Ends TVErrorView's loading state a second after showLoading: the spinner goes and the error
 * message comes back.
 */
final class DelayHandler extends Handler {
    final TVErrorView view;

    DelayHandler(TVErrorView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.loadingView.setVisibility(View.GONE);
        view.messageView.setText(view.defaultText);
    }
}
