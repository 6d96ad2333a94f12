package com.zalnera.androidphone.ui.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Typing in the search box asks for suggestions of what is typed; an emptied box hides them.
 */
class TipsTextWatcher implements TextWatcher {

    final TipsList tipsList;

    TipsTextWatcher(TipsList tipsList) {
        this.tipsList = tipsList;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        if (TextUtils.isEmpty(text)) {
            tipsList.resetSuggestions();
        } else {
            tipsList.search(text);
        }
    }
}
