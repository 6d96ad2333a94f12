/*
 * Intercepts JavaScript prompt() calls from a WebView page. When enabled is true and the prompt's
 * default value is 1, 2, 14 or 15, the prompt text is queued on H5ThreadPool for JsDecoder, and
 * the page's prompt returns "true". Any other prompt returns "false".
 */
package com.mivaro.newstatistics.h5parse;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mivaro.newstatistics.tools.Logger;

import java.util.Arrays;

public class JSBridgeWebChromeClient extends WebChromeClient {
    /**
     * Static and false by default, so no message is decoded until some code sets it; it applies to
     * every instance at once.
     */
    public static boolean enabled = false;

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                              JsPromptResult result) {
        Logger.debug("WebChromeClient", "JsPrompt defaultValue = " + defaultValue + ",message=" + message);
        // The type code arrives in defaultValue and is never compared with the t inside message;
        // only the four codes JsDecoder switches on are accepted.
        boolean isDecodeMessage = enabled && !TextUtils.isEmpty(defaultValue) &&
                Arrays.asList(
                        new String[]{"1", "2", "14", "15"}
                ).contains(defaultValue);
        if (isDecodeMessage) {
            H5ThreadPool.getInstance().getExecutor().execute(new DecodeTask(this, message));
            result.confirm("true");
        } else {
            result.confirm("false");
        }
        // Returning true tells the WebView the prompt is handled, so no dialog appears for any
        // prompt, whether accepted or not.
        return true;
    }
}
