package com.zalnera.androidphone.ui.search;

import android.view.ViewTreeObserver;

class EllipsizeOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    final SearchResultListAdapter adapter;
    final SearchResultListAdapter.LongVideoHolder holder;

    EllipsizeOnPreDrawListener(SearchResultListAdapter adapter, SearchResultListAdapter.LongVideoHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw()
    {
        // Cut the text down to two lines, ending with an ellipsis
        if (this.holder.descriptionText.getLineCount() > 2)
        {
            int pos = this.holder.descriptionText.getLayout().getLineEnd(1);
            String text = this.holder.descriptionText.getText().subSequence(0, pos - 2) + "...";
            this.holder.descriptionText.setText(text);
        }
        this.holder.descriptionText.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
