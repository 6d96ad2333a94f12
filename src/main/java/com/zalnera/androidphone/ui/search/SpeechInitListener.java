/*
 * Logs the speech recognizer's init result code and, for any code other than ErrorCode.SUCCESS,
 * shows a short toast containing that code.
 */
package com.zalnera.androidphone.ui.search;

import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.zalnera.android.util.ToastUtil;

class SpeechInitListener implements InitListener {

    final VoiceSearchView voiceSearchView;

    SpeechInitListener(VoiceSearchView voiceSearchView) {
        this.voiceSearchView = voiceSearchView;
    }

    @Override
    public void onInit(int code) {
        Log.d("VoiceSearchView", "SpeechRecognizer init() code = " + code);
        if (code != ErrorCode.SUCCESS) {
            ToastUtil.showShortMsg(voiceSearchView.getContext(), "初始化失败，错误码：" + code);
        }
    }
}
