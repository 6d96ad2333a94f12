package com.zalnera.androidphone.ui.search;

import android.view.View;

/**
 * The listener for word item click.
 */
class SearchWordClickListener implements View.OnClickListener {

    /**
     * The search word view.
     */
    final SearchWordView wordView;

    /**
     * Constructor of <code>SearchWordClickListener</code>.
     *
     * @param atParam the search word view
     */
    SearchWordClickListener(SearchWordView atParam) {
        wordView = atParam;
    }

    @Override
    public void onClick(View v) {
        // The listener is optional. With none attached, the click is silently dropped.
        if (wordView.listener != null) {
            wordView.listener.onWordClick(wordView.word);
        }
    }
}
