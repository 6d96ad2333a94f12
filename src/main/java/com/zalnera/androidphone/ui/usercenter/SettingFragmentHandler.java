/*
 * Applies cache-clearing updates to SettingFragment on the handler's thread. Code 2 writes the
 * String in obj into the cache size label. Code 1 hides the progress layout, restarts the
 * fragment's background init and shows a done toast.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidpad.R;

class SettingFragmentHandler extends Handler {
    final SettingFragment fragment;

    SettingFragmentHandler(SettingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the fragment has lost its context are dropped, so no view
        // lookups run without one.
        if (fragment.context != null) {
            switch (msg.what) {
                case 2:
                    ((TextView) fragment.settingsView.findViewById(R.id.settings_clear_value)).setText((String) msg.obj);
                    break;
                case 1:
                    final View progressLayout = fragment.settingsView.findViewById(R.id.progress_layout);
                    progressLayout.setVisibility(View.GONE);
                    fragment.startBackgroundInit();
                    ToastUtils.showToast(fragment.context, R.string.clear_cache_done, Toast.LENGTH_SHORT);
                    if ("deft".toLowerCase().contains("appmanager")) {
                        fragment.promptTmsInstall();
                    }
                    break;
            }
        }
    }
}
