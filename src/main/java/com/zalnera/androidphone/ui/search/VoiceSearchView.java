/*
 * An image view that opens a speech-recognition dialog on touch down. The first press creates the
 * recognizer and registers the app id with SpeechUtility. Each press starts a new result buffer,
 * which appendResult fills with parsed text chunks. resultListener holds the VoiceResultCallback
 * given to setRecognizedResultListener.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.androidpad.R;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceSearchView extends ImageView {

    private RecognizerDialog dialog;
    private InitListener initListener = new SpeechInitListener(this);
    /**
     * Replaced on every touch down, so text from an earlier dialog never mixes in. It is null
     * until the first press.
     */
    StringBuilder resultBuilder;
    VoiceResultCallback resultListener;

    public VoiceSearchView(Context context) {
        super(context);
    }

    public VoiceSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initRecognizer() {
        // Set up once; later presses reuse the same dialog.
        if (dialog == null) {
            SpeechUtility.createUtility(getContext(), "appid=" + getContext().getString(R.string.MSC_appid));
            dialog = new VoiceSearchDialog(this, getContext(), initListener);
            dialog.setListener(new VoiceResultListener(this));
        }
    }

    final void appendResult(RecognizerResult result) {
        String line = IatResultParser.parseIatResult(result.getResultString());

        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(result.getResultString());
            // sn is read from the same raw JSON. On a parse error it stays null and the error is
            // only printed.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The map holds a single entry, so the loop appends just this chunk's text.
        HashMap<String, String> map = new LinkedHashMap<String, String>();

        map.put(sn, line);

        for (String key : map.keySet()) {
            resultBuilder.append(map.get(key));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                AccountManager.reportEvent(getContext(), "search_voice_click");
                if (dialog == null) {
                    initRecognizer();
                }
                // The buffer must exist before the dialog shows, because appendResult writes into
                // it.
                resultBuilder = new StringBuilder();
                dialog.show();
                // Returning true on down claims the gesture for this view; every other action gets
                // ImageView's own handling.
                return true;

            default:
                return super.onTouchEvent(event);
        }
    }

    public void setRecognizedResultListener(VoiceResultCallback listener) {
        this.resultListener = listener;
    }
}
