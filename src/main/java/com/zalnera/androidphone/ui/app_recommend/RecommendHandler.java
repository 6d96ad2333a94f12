package com.zalnera.androidphone.ui.app_recommend;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/**
 * The hot apps came (the slide shows its apps, the list its first page), failed, or there is no
 * network (7).
 */
class RecommendHandler extends Handler {

    static final int LOADED = 1;

    static final int NO_NETWORK = 7;

    private final AppHotListFragment fragment;

    RecommendHandler(AppHotListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.context == null || fragment.loadingView == null) {
            return;
        }
        fragment.loadingView.setVisibility(View.GONE);
        if (msg.what == LOADED) {
            RecommendLoadTask2 task = (RecommendLoadTask2) msg.obj;
            if (task.cancelled) {
                return;
            }
            if (task.slideResult != null && task.slideResult.list != null) {
                fragment.slideResult = task.slideResult;
                fragment.updateSlideView();
            }
            if (task.hotResult != null && task.hotResult.list != null) {
                fragment.hotResult = task.hotResult;
                fragment.allResult = task.hotResult;
                fragment.loadNextPage();
                return;
            }
            Toast.makeText(fragment.context, R.string.network_error_msg, Toast.LENGTH_SHORT).show();
        } else if (msg.what == NO_NETWORK) {
            Toast.makeText(fragment.context, R.string.error_net_null, Toast.LENGTH_SHORT).show();
        }
    }
}
