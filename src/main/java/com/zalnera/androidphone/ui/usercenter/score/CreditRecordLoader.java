/*
 * Fetches the credit point records off the UI thread and hands the outcome to the fragment's
 * handler: what 16 with a message text when the fetch returns null, what 17 with the list
 * otherwise, matching ScoreRecordHandler's cases.
 */
package com.zalnera.androidphone.ui.usercenter.score;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.userpoints.CreditRecord;

import java.util.ArrayList;

class CreditRecordLoader implements Runnable {

    final ScoreRecordFragment fragment;

    CreditRecordLoader(ScoreRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ArrayList<CreditRecord> records = DataService.get(fragment.context).getCreditPointRecords();
        if (records == null) {
            fragment.handler.sendMessage(fragment.handler.obtainMessage(16, "没有积分记录"));
        } else {
            fragment.handler.sendMessage(fragment.handler.obtainMessage(17, records));
        }

    }
}
