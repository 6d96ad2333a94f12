/*
 * Reports a native call's outcome back to the page by loading javascript: URLs that call
 * ppsdk._emit with the outcome kind and the event id.
 */
package com.zalnera.androidphone.web;

import android.webkit.WebView;

class JsEmitCallback implements WebCallback {

    final WebView webView;
    final String eventId;

    JsEmitCallback(WebView webView, String eventId) {
        this.webView = webView;
        this.eventId = eventId;
    }

    @Override
    public void onCancel() {
        webView.loadUrl("javascript:ppsdk._emit('cancel', '" + eventId + "');");
    }

    @Override
    public void onError(int errCode, String errTxt) {
        String errorJson = "{\"errorCode\": " + errCode + ", \"errorMsg\": \"" + errTxt + "\"}";
        webView.loadUrl("javascript:ppsdk._emit('error', '" + eventId + "', '" + errorJson + "');");
    }

    @Override
    public void onSuccess(String arg1) {
        // The success value is escaped so it stays inside the single-quoted script argument.
        webView.loadUrl("javascript:ppsdk._emit('success', '" + eventId + "', '" + escapeJs(arg1) + "');");
    }

    private static String escapeJs(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : String.valueOf(s).toCharArray()) {
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '%' || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

}
