package com.zalnera.androidphone.ui.search;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher
{
    final SearchResultActivity activity;

    SearchTextWatcher(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        if (s.length() > 0)
        {
            activity.voiceSearchView.setVisibility(8);
            activity.clearButton.setVisibility(0);
        }
        else
        {
            activity.voiceSearchView.setVisibility(0);
            activity.clearButton.setVisibility(8);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        activity.sourceType = 1;
    }
}
