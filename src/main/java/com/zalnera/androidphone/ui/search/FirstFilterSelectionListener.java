/*
 * Applies a filter choice from the header filter nav. It updates that nav's selection, hides the
 * keyboard, collects the ids of the non-null chosen items and restarts the search with them.
 */
package com.zalnera.androidphone.ui.search;

import com.zalnera.android.data.search.model.FilterItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class FirstFilterSelectionListener implements ResultMapCallback
{
    final SearchResultActivity activity;

    FirstFilterSelectionListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResultsLoaded(Map<Integer, FilterItem> result)
    {
        if (activity.headerFilterNav != null)
        {
            activity.headerFilterNav.setSelection(result);
        }

        activity.hideKeyboard();

        // Drops queued result messages so that a result for the old filter is not shown.
        // sourceType 11 is later reported with the search request.
        activity.uiHandler.removeMessages(1);
        activity.sourceType = 11;

        List ids = new ArrayList();
        for (Integer key : result.keySet())
        {
            FilterItem value = result.get(key);
            if (value != null)
            {
                ids.add(Integer.valueOf(value.getId()));
            }
        }
        activity.filterIds = ids;
        activity.resetSearch();
    }
}
