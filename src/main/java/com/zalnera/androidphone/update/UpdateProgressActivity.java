/*
 * Shows the update download in a horizontal progress dialog that cannot be cancelled. It polls
 * UpdateState on the main thread every POLL_MS and closes itself once upgrading turns false.
 */
package com.zalnera.androidphone.update;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;

/**
 * Shows how far the forced update's download has come; it closes when the download ends, and the
 * screen behind it cannot be used meanwhile.
 */
public class UpdateProgressActivity extends BaseActivity {
    private static final long POLL_MS = 500;
    private final Handler handler = new Handler();
    private ProgressDialog progressDialog;
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            progressDialog.setProgress(UpdateState.progress);
            // Re-posts itself while the download runs. Once the download ends, a failure is shown
            // as a toast, and the dialog and the activity both close.
            if (UpdateState.upgrading) {
                handler.postDelayed(this, POLL_MS);
            } else {
                if (UpdateState.failed) {
                    Toast.makeText(UpdateProgressActivity.this, R.string.update_download_failed, Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.update_down_title);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The first poll runs as soon as the main thread is free.
        handler.post(poll);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending poll so it does not run against this destroyed activity's dialog.
        // Dismissing a dialog that is still showing keeps its window from outliving the activity.
        handler.removeCallbacks(poll);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
