/*
 * When the keyboard's search action fires on the result screen, the keyboard hides, and a nonblank
 * trimmed keyword is searched and saved to history.
 */
package com.zalnera.androidphone.ui.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ResultSearchEditorActionListener implements TextView.OnEditorActionListener
{
    final SearchResultActivity activity;

    ResultSearchEditorActionListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            activity.hideKeyboard();
            String keyword = activity.searchInput.getText().toString().trim();
            // A blank keyword still counts as handled, so the action is consumed without a search.
            if (!TextUtils.isEmpty(keyword))
            {
                // sourceType is set to 1 and the video list expanded before search runs.
                activity.sourceType = 1;
                if (activity.videoListAdapter != null)
                {
                    activity.videoListAdapter.setCollapsed(false);
                }
                activity.search(keyword);
                activity.saveSearchHistory(keyword);
            }
            handled = true;
        }
        return handled;
    }
}
