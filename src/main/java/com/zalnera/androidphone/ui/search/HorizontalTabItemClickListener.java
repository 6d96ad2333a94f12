/*
 * Handles a tap on a category tab. It selects the tab, and if the category differs from the active
 * filterId, it stores the id and name and restarts the search.
 */
package com.zalnera.androidphone.ui.search;

import com.zalnera.androidphone.layout.HorizontalTextListView;

class HorizontalTabItemClickListener implements HorizontalTextListView.OnItemClickListener
{
    final SearchResultActivity activity;

    HorizontalTabItemClickListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTabItemClick(int index)
    {
        activity.hideKeyboard();

        activity.categoryNavList.setSelection(index);

        int categoryId = activity.categories.get(index).id;
        String categoryName = activity.categories.get(index).name;

        // Tapping the active category returns true and starts no search. A new category returns
        // false after the search is reset.
        if (categoryId == activity.filterId)
        {
            return true;
        }
        else
        {
            activity.filterId = categoryId;
            activity.selectedCategory = categoryName;

            activity.uiHandler.removeMessages(1);
            activity.sourceType = 11;
            activity.resetSearch();
        }

        return false;
    }
}
