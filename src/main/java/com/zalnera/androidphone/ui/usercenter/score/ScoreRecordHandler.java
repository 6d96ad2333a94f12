/*
 * Runs on the main thread and applies load results to ScoreRecordFragment. Every message first
 * stops the list's refresh and load-more states, clears both busy flags and hides the progress
 * bar. Then what 16 shows its text as a toast and what 17 puts the record list into the adapter.
 */
package com.zalnera.androidphone.ui.usercenter.score;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.model.userpoints.CreditRecord;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

class ScoreRecordHandler extends Handler {

    final ScoreRecordFragment fragment;

    ScoreRecordHandler(ScoreRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        // Messages that arrive once the activity is finishing, or before onCreateView sets the
        // context, are dropped, and the busy flags stay as they were.
        if (fragment.context == null || ((Activity) fragment.context).isFinishing()) {
            return;
        }
        if (fragment.recordList != null) {
            fragment.recordList.stopRefresh();
            fragment.recordList.stopLoadMore();
        }
        fragment.refreshing = false;
        fragment.loadingInProgress = false;
        fragment.progressBar.setVisibility(View.GONE);

        // 16: message text to show, 17: loaded credit records
        switch (msg.what) {
            case 16:
                ToastUtil.showShortMsg(fragment.context, msg.obj + "");
                break;
            case 17:
                // A 17 whose payload is not an ArrayList is shown as a network error, and the list
                // is left as it was.
                if (msg.obj != null && msg.obj instanceof ArrayList<?>) {
                    fragment.adapter.setRecords((ArrayList<CreditRecord>) msg.obj);
                    fragment.adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShortMsg(fragment.context, R.string.network_err);
                }
                break;
            default:
                break;
        }
    }
}
