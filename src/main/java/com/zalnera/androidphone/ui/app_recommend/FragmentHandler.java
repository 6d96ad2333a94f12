package com.zalnera.androidphone.ui.app_recommend;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/** The must-have apps came (the list shows them), failed, or there is no network (17). */
class FragmentHandler extends Handler {

    static final int LOADED = 1;

    static final int NO_NETWORK = 17;

    private final AppMustListFragment fragment;

    FragmentHandler(AppMustListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.context == null || fragment.loadingView == null) {
            return;
        }
        fragment.loadingView.setVisibility(View.GONE);
        if (msg.what == LOADED) {
            FragmentLoadTask task = (FragmentLoadTask) msg.obj;
            if (task.cancelled) {
                return;
            }
            if (task.result != null && task.result.list != null) {
                fragment.result = task.result;
                fragment.refresh();
                return;
            }
            Toast.makeText(fragment.context, R.string.network_error_msg, Toast.LENGTH_SHORT).show();
        } else if (msg.what == NO_NETWORK) {
            Toast.makeText(fragment.context, R.string.error_net_null, Toast.LENGTH_SHORT).show();
        }
    }
}
