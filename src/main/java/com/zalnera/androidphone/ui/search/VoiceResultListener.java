/*
 * Feeds each speech dialog result into the VoiceSearchView and, on the last one, hands the text
 * accumulated in its resultBuilder to the view's result listener as a one-item list.
 */
package com.zalnera.androidphone.ui.search;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.ArrayList;

class VoiceResultListener implements RecognizerDialogListener {

    final VoiceSearchView voiceSearchView;

    VoiceResultListener(VoiceSearchView voiceSearchView) {
        this.voiceSearchView = voiceSearchView;
    }

    @Override
    public void onResult(RecognizerResult recognizerResult, boolean isLast) {
        voiceSearchView.appendResult(recognizerResult);
        // Without a listener, results still accumulate but nothing is delivered.
        if (isLast && voiceSearchView.resultListener != null) {
            ArrayList<String> result = new ArrayList<String>();
            // Every 。 is stripped from the joined text before delivery.
            result.add(voiceSearchView.resultBuilder.toString().replaceAll("。", ""));
            voiceSearchView.resultListener.onVoiceResult(result);
        }

    }

    @Override
    public void onError(SpeechError error) {
    }
}
