package com.zalnera.androidphone.ui.search;

class SearchLoadingVisibilityListener implements OnTipsSelectListener
{
    final SearchResultActivity activity;

    SearchLoadingVisibilityListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTipsSelected(int position)
    {
        activity.resultContentLayout.setVisibility(position == 0 ? 8 : 0);
    }
}
