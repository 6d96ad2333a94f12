/*
 * Responds to a tap on the clear-history control by showing a confirmation dialog on the history
 * view's context. Only the positive button goes on to ClearHistoryConfirmListener, which does the
 * clearing.
 */
package com.zalnera.androidphone.ui.search;

import android.app.AlertDialog;
import android.view.View;

import com.zalnera.androidpad.R;

class ClearHistoryClickListener implements View.OnClickListener {
    final SearchHistoryView historyView;

    ClearHistoryClickListener(SearchHistoryView historyView) {
        this.historyView = historyView;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(historyView.context);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.delete_all_msg);
        // A null listener means the negative button only closes the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.confirm, new ClearHistoryConfirmListener(this));
        builder.show();
    }
}
