/*
 * Caches the three text views of one record row so CreditRecordAdapter.getView can skip
 * findViewById on recycled rows.
 */
package com.zalnera.androidphone.ui.usercenter.score;

import android.widget.TextView;

class RecordViewHolder {

    final CreditRecordAdapter adapter;
    TextView dateText;
    TextView titleText;
    TextView valueText;

    RecordViewHolder(CreditRecordAdapter adapter) {
        this.adapter = adapter;
    }
}
