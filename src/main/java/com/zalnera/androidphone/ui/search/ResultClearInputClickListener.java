package com.zalnera.androidphone.ui.search;

import android.view.View;

class ClearInputClickListener2 implements View.OnClickListener
{
    final SearchResultActivity activity;

    ClearInputClickListener2(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.searchInput.setText("");
        activity.searchInput.requestFocus();
    }
}
