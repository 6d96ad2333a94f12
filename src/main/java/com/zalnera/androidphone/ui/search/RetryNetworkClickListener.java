/*
 * Retry handler on the no-network tips view. It reruns the search with the trimmed search box text
 * and saves that text to history.
 */
package com.zalnera.androidphone.ui.search;

import android.text.TextUtils;
import android.view.View;

class RetryNetworkClickListener implements View.OnClickListener
{
    final SearchResultHandler handler;

    RetryNetworkClickListener(SearchResultHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onClick(View v)
    {
        String keyword = this.handler.activity.searchInput.getText().toString().trim();
        // Input that is blank after trimming does nothing.
        if (!TextUtils.isEmpty(keyword))
        {
            this.handler.activity.search(keyword);
            this.handler.activity.saveSearchHistory(keyword);
        }
    }
}
