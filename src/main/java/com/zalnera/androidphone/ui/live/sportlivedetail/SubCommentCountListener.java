/*
 * Keeps the comment section header of SportsSubContentFragment in step with the comment count it
 * is given. A positive count is formatted into the counted title string, while zero or a negative
 * count falls back to the plain comment title. In both cases the fragment's adapter is refreshed
 * afterwards, so the list is redrawn whenever the count changes.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.comment.IndexChangeListener;

class SubCommentCountListener implements IndexChangeListener {
    final SportsSubContentFragment fragment;

    SubCommentCountListener(SportsSubContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndexChanged(int count) {
        if (count > 0) {
            fragment.titleView.setText(String.format(
                    fragment.getString(R.string.comment_title_text1), count));
        } else {
            fragment.titleView.setText(fragment.getString(R.string.detail_comment_title));
        }
        fragment.refreshAdapter();
    }
}
