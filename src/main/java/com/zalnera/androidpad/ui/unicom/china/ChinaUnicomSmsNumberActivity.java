/*
 * Loads the SMS verification page and turns the {...} data that the page returns into work for a
 * background SmsWorker. Unlike the order and cancel screens, it saves no session. Each new result
 * replaces any running worker instead of being ignored, and a missing {...} block sends message 0.
 */
package com.zalnera.androidpad.ui.unicom.china;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.order.unicom.DeviceChecker;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.ui.share.OAuthActivity;

public class ChinaUnicomSmsNumberActivity extends OAuthActivity {

	private SmsWorker smsWorker;
	Handler handler4=new SmsHandler(this);

	private void startSmsWorker(String source) {
		// Marks the previous worker stopped and drops the reference, so only the newest worker is
		// tracked.
		if (smsWorker != null) {
			smsWorker.stopped = true;
			smsWorker = null;
		}
		smsWorker = new SmsWorker(this, source);
		// The progress indicator is shown before the worker starts, so it is already visible when
		// work begins.
		showProgress();
		smsWorker.start();
	}

	@Override
	protected boolean interceptUrl(String view) {

		boolean intercept = false;

		if (!TextUtils.isEmpty(view)
				&& view.equals(DeviceChecker.getSmsInterceptUrl(this))) {
			// 不允许此页面跳转，读取页面内容交给showHtml处理
			webView


					.loadUrl("javascript:window.local_obj.showHtml(document.getElementsByTagName('body')[0].innerHTML);");
			intercept = true;
		}

		return intercept;
	}

	@Override
	protected boolean handleRedirect(String view) {
		boolean handled = false;
		if (!TextUtils.isEmpty(view)
				&& view.equals(DeviceChecker.getSmsSuccessUrl(this))) {
			finish();
			handled = true;
		} else if (!TextUtils.isEmpty(view)
				&& view.equals(DeviceChecker.getSmsInterceptUrl(this))) {
			// At the intercept URL the WebView is hidden, while the injected script still reads
			// its body.
			webView.setVisibility(View.INVISIBLE);
			handled = false;
		}

		return handled;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleText(getString(2131428162));

		webView.addJavascriptInterface(this, "local_obj");

		loadUrl(DeviceChecker.getSmsUrl(this));
	}
	
	public void showHtml(final String html) {
		Logger.info("HTML:" + html);
		try {
			// For example, "k{n:1}" passes "{n:1}" on. A body without braces sends message 0, not
			// the message 2 that the order and cancel screens use.
			final int from = html.indexOf("{");
			final int to = html.indexOf("}");
			if (from >= 0 && to > from) {
				startSmsWorker(html.substring(from, to + 1));
			} else {
				handler4.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			Logger.logException(e.toString(), e);
		}

	}
}
