/*
 * Receives the recognizer's candidate list. A null or empty list shows a long error toast;
 * otherwise the first candidate becomes the fragment's keyword.
 */
package com.zalnera.androidphone.ui.search;

import android.widget.Toast;

import com.zalnera.androidpad.R;

import java.util.ArrayList;

class VoiceResultHandler implements VoiceResultCallback {
    final SearchFragment fragment;

    VoiceResultHandler(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVoiceResult(ArrayList<String> resultList) {
        if (resultList == null || resultList.size() == 0) {
            Toast.makeText(fragment.context, R.string.voice_search_error, Toast.LENGTH_LONG).show();
            return;
        }

        // Only the first candidate is used, and the rest are ignored.
        fragment.setKeyword(resultList.get(0));
    }
}
