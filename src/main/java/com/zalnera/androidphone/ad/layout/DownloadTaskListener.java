/*
 * Download callback that shows a toast telling whether adding a download from an ad web view
 * succeeded. The toast is stored on the web view so each new one replaces the previous one, and a
 * negative task id means failure.
 */
package com.zalnera.androidphone.ad.layout;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener.SimpleOnDownloadListener;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.videoplayer.logic.ToastHelper;

class DownloadTaskListener extends SimpleOnDownloadListener {
    final DownloadManager downloadManager;
    final AdWebView webView;
    DownloadTaskListener(AdWebView webView,DownloadManager downloadManager){
        this.webView = webView;
        this.downloadManager = downloadManager;
    }
    
    @Override
    public void onTaskAdd(int id) {
        // The previous toast is cancelled first so only one message is on screen.
        if (webView.toast != null) {
            webView.toast.cancel();
            webView.toast = null;
        }

        if (id < 0) {
            webView.toast = ToastHelper.makeToast(
                    "添加下载失败", webView.getContext());
        } else {
            // 添加下载成功
            downloadManager.setDownloadListener(id, null);
            SpannableString span = new SpannableString("已添加下载，请至离线下载查看");
            ForegroundColorSpan fs = new ForegroundColorSpan(
                    webView.getResources().getColor(R.color.new_blue));
            // Colours characters 8 to 11 of the message, the name of the offline download section,
            // in the app's new_blue colour.
            span.setSpan(fs, 8, 12, 0);
            webView.toast = ToastHelper.makeToast(span, webView.getContext());
        }
    }
}
