/*
 * Clickable text span for one keyword. On click, it puts the keyword in the search box, runs a
 * search, saves the keyword to history and marks sourceType 7.
 */
package com.zalnera.androidphone.ui.search;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

class KeywordClickableSpan extends ClickableSpan
{
    final SearchResultActivity activity;
    private String keyword;

    public KeywordClickableSpan(SearchResultActivity activity, String keyword)
    {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View view)
    {
        // An empty or null keyword makes the click do nothing.
        if (!TextUtils.isEmpty(keyword))
        {
            activity.sourceType = 7;
            activity.setKeywordText(keyword);
            activity.search(keyword);
            activity.saveSearchHistory(keyword);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        // Opaque colour with no underline.
        ds.setColor(0xFFFD5151);
        ds.setUnderlineText(false);
    }
}
