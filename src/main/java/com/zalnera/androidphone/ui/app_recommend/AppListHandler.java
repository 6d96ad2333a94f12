package com.zalnera.androidphone.ui.app_recommend;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/** An app market list's load ended: the list shows what came, or says it failed or there is no network. */
abstract class AppListHandler extends Handler {

    static final int LOADED = 1;

    private final int noNetwork;

    AppListHandler(int noNetwork) {
        this.noNetwork = noNetwork;
    }

    /** The list's loading view, null before the list has its views. */
    abstract View loadingView();

    /** Shows what the task brought; false when it brought no list. */
    abstract boolean show(AppListLoadTask task);

    @Override
    public void handleMessage(Message msg) {
        View loading = loadingView();
        if (loading == null) {
            return;
        }
        Context context = loading.getContext();
        loading.setVisibility(View.GONE);
        if (msg.what == LOADED) {
            AppListLoadTask task = (AppListLoadTask) msg.obj;
            if (!task.cancelled && !show(task)) {
                Toast.makeText(context, R.string.network_error_msg, Toast.LENGTH_SHORT).show();
            }
        } else if (msg.what == noNetwork) {
            Toast.makeText(context, R.string.error_net_null, Toast.LENGTH_SHORT).show();
        }
    }
}
