/*
 * Receives voice recognition results and puts the first one into the search box without starting a
 * search.
 */
package com.zalnera.androidphone.ui.search;

import android.widget.Toast;

import com.zalnera.androidpad.R;

import java.util.ArrayList;

class VoiceSearchCallback implements VoiceResultCallback {
    final SearchResultActivity activity;

    VoiceSearchCallback(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override // com.zalnera.androidphone.ui.search.VoiceResultCallback
    public void onVoiceResult(ArrayList<String> results) {
        // A null or empty result list shows a long error toast instead.
        if (results == null || results.size() == 0) {
            Toast.makeText(this.activity, R.string.voice_search_error, Toast.LENGTH_LONG).show();
        } else {
            this.activity.setKeywordText(results.get(0));
        }
    }
}
