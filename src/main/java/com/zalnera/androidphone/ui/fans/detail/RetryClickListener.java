package com.zalnera.androidphone.ui.fans.detail;

import android.view.View;
import android.widget.Toast;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;

class RetryClickListener implements View.OnClickListener {
    final FansDetailFragment fragment;

    RetryClickListener(FansDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // When offline, the error view stays visible, a short toast is shown, and nothing
        // reloads. When online, the loading view is shown before the reload starts.
        if (!NetworkUtils.isNetworkAvailable(this.fragment.context)) {
            this.fragment.noDetailView.setVisibility(View.VISIBLE);
            Toast.makeText(this.fragment.context, R.string.network_error, Toast.LENGTH_SHORT).show();
            return;
        }
        this.fragment.loadingView.setVisibility(View.VISIBLE);
        this.fragment.loadDetailData();
    }
}
