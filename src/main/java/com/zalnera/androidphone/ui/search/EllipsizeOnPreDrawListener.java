/*
 * Trims a long video's intro text to two lines once its layout is known, then removes itself so
 * that it runs only once.
 */
package com.zalnera.androidphone.ui.search;

import android.view.ViewTreeObserver;

class EllipsizeOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    final SearchResultListAdapter adapter;
    final LongVideoHolder holder;

    EllipsizeOnPreDrawListener(SearchResultListAdapter adapter, LongVideoHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw()
    {
        // Cut the text down to two lines, ending with an ellipsis
        if (this.holder.introView.getLineCount() > 2)
        {
            // getLineEnd(1) is the end offset of the second line. With a value of 40, this keeps
            // 38 characters and appends the ellipsis.
            int pos = this.holder.introView.getLayout().getLineEnd(1);
            String text = this.holder.introView.getText().subSequence(0, pos - 2) + "...";
            this.holder.introView.setText(text);
        }
        this.holder.introView.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
