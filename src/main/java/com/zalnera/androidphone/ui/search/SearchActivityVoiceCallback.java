/*
 * Receives voice results for the activity: a null or empty list shows a long error toast,
 * otherwise the first entry becomes the keyword, without starting a search.
 */
package com.zalnera.androidphone.ui.search;

import android.widget.Toast;

import com.zalnera.androidpad.R;

import java.util.ArrayList;

class SearchActivityVoiceCallback implements VoiceResultCallback {

    final SearchActivity activity;

    SearchActivityVoiceCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVoiceResult(ArrayList<String> result) {
        if (result == null || result.size() == 0) {
            Toast.makeText(activity, R.string.voice_search_error, Toast.LENGTH_LONG).show();
        } else {
            activity.setKeyword(result.get(0));
        }
    }
}
