/*
 * Keeps scripts for later in one list stored under key 0 of a SparseArray; enqueueJs appends them,
 * and flushPendingJs, called when a page finishes, runs each one as a javascript: URL in insertion
 * order.
 */
package com.zalnera.androidphone.web;

import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.WebView;

import java.util.LinkedList;
import java.util.List;

/**
 * 队列, 先存储要执行的 javascript, 在 load 结束后再执行
 */
public class JsCallQueue {
    private SparseArray<List<String>> pendingJs = new SparseArray<List<String>>();

    void flushPendingJs(WebView webView) {
        if (webView == null) return;
        List<String> sparseArray = pendingJs.get(0);
        if (sparseArray != null) {
            for (String js : sparseArray) {
                if (!TextUtils.isEmpty(js)) {
                    String url = String.format("javascript:%s", js);
                    webView.loadUrl(url);
                }
            }
        }
    }

    /**
     * 排队执行Js
     */
    public void enqueueJs(String js) {
        // Null or empty scripts are ignored, so the list never holds them.
        if (TextUtils.isEmpty(js))
            return;
        List<String> jsList = pendingJs.get(0);
        if (jsList == null) {
            jsList = new LinkedList<String>();
            pendingJs.put(0, jsList);
        }
        jsList.add(js);
    }
}
