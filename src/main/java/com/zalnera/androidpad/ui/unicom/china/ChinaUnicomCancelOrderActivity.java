/*
 * Runs the carrier's cancel-order web page in the OAuthActivity WebView and turns the page's
 * result into a background cancel job. onCreate saves the account in a UnicomSession, exposes this
 * activity to page scripts as local_obj, and then loads the cancel page. When interceptUrl gets
 * the cancel intercept URL, it injects a script that passes the body HTML to showHtml. showHtml
 * cuts out the first {...} block and hands it to a single CancelOrderWorker. Reaching the cancel
 * success URL closes the activity, and that returns control to the caller.
 */
package com.zalnera.androidpad.ui.unicom.china;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.zalnera.android.data.order.unicom.DeviceChecker;
import com.zalnera.android.data.order.unicom.UnicomSession;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.share.OAuthActivity;

public class ChinaUnicomCancelOrderActivity extends OAuthActivity {

	@Override
	protected boolean interceptUrl(String view) {

		boolean intercept = false;
		// An empty or null URL never matches, so no script is injected for it.
		if (!TextUtils.isEmpty(view)
				&& view.equals(DeviceChecker
						.getCancelInterceptUrl(ChinaUnicomCancelOrderActivity.this))) {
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
				&& view.equals(DeviceChecker
						.getCancelSuccessUrl(ChinaUnicomCancelOrderActivity.this))) {
			finish();
			handled = true;
		} else if (!TextUtils.isEmpty(view)
				&& view.equals(DeviceChecker
						.getCancelInterceptUrl(ChinaUnicomCancelOrderActivity.this))) {
			handled = false;
		}

		return handled;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleText(getString(R.string.unicom_account_hint));

		// The interface is registered before loadUrl, so the injected local_obj.showHtml call can
		// reach this object.
		webView.addJavascriptInterface(this, "local_obj");

		String account = DeviceChecker.getAccountName(this);
		try {
			// A failure to save the session is only logged, and the cancel page still loads.
			new UnicomSession().save(account);
		} catch (Exception e) {
			Logger.error(e.toString());
		}
		loadUrl(DeviceChecker.getCancelPageUrl(this));
	}

	/**
	 * 取消订单线程
	 */
	CancelOrderWorker worker;
	
	Handler handler2=new CancelHandler(this);
	
	/**
	 * 启动取消订单线程，已有线程时不再启动
	 */
	private void startWorker(String source) {
		if (worker == null) {
			worker = new CancelOrderWorker(this, source);
			worker.start();
		}
	}

	/**
	 * 由页面脚本回调，截取页面中的{...}内容并启动取消订单线程
	 */
	public void showHtml(final String html) {
		Logger.info("HTML:" + html);
		try {
			// For example, the body "x{a:1}y" gives from=1 and to=5, so "{a:1}" is passed on.
			// Because the first "}" ends the cut, "{a{b}c}" yields "{a{b}".
			final int from = html.indexOf("{");
			final int to = html.indexOf("}");
			if (from >= 0 && to > from) {
				runOnUiThread(new CancelShowRunnable(this));
				startWorker(html.substring(from, to + 1));
			} else {
				// If the body has no well-ordered braces, no worker starts and message 2 is sent
				// instead.
				handler2.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			Logger.logException(e.toString(), e);
		}

	}
	
}
