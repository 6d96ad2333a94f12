/*
 * Recognizer dialog that reports a voice_search_click event through AccountManager and writes a
 * debug line each time it is shown.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.util.LogUtils;

class VoiceSearchDialog extends RecognizerDialog {

    final VoiceSearchView voiceSearchView;

    VoiceSearchDialog(VoiceSearchView voiceSearchView, Context context, InitListener listener) {
        super(context, listener);
        this.voiceSearchView = voiceSearchView;
    }

    @Override
    public void show() {
        // The base show runs first, so the event is reported only if super.show() returns without
        // throwing.
        super.show();
        AccountManager.reportEvent(getContext(), "voice_search_click");
        LogUtils.debug("um v");
    }
}
