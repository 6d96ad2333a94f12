/*
 * Runs when the user confirms clearing: it empties the owning view's history database.
 */
package com.zalnera.androidphone.ui.search;

import android.content.DialogInterface;

class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {
    final ClearHistoryClickListener owner;

    ClearHistoryConfirmListener(ClearHistoryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        owner.historyView.historyDatabase.clearAll();
        // The refresh comes after clearAll so the view is redrawn from the changed store.
        owner.historyView.refresh();
    }
}
