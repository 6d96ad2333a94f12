/*
 * Download listener for AdWebView's WebView: when a page starts a download it logs the request
 * details, hides the owning AdWebView and passes only the URL to a BrowserDownloader created with
 * that view's context.
 */
package com.zalnera.androidpad.layout;

import android.view.View;
import android.webkit.DownloadListener;

import com.zalnera.android.util.Logger;
import com.zalnera.androidphone.ui.videoplayer.BrowserDownloader;

public class AdWebView$AdWebViewDownLoadListener implements DownloadListener {
		
		final AdWebView adWebView;
		
		public AdWebView$AdWebViewDownLoadListener(AdWebView adWebView) {
			this.adWebView = adWebView;
		}

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			Logger.e("testuser " + url + "," + userAgent + "," + contentDisposition + "," + mimetype + "," + contentLength);
			adWebView.setVisibility(View.GONE);
			new BrowserDownloader(adWebView.context).downloadFile(url);
		}
}
