/*
 * Turns a tap on a hot words row into a keyword: the row's title is fetched by position from the
 * view's adapter and passed to the view's click callback.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.AdapterView;

class HotWordsItemClickListener implements AdapterView.OnItemClickListener {

    final HotWordsView hotWordsView;

    HotWordsItemClickListener(HotWordsView hotWordsView) {
        this.hotWordsView = hotWordsView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final String selectKeyword = hotWordsView.adapter.getHotWord(position).title;

        // With no callback set the tap is silently ignored.
        if (hotWordsView.clickCallback != null) {
            hotWordsView.clickCallback.onKeywordSelected(selectKeyword);
        }
    }
}
