/*
 * Drives the carrier's package-order web page and passes its result to a background OrderWorker.
 * onCreate saves the account in a UnicomSession, exposes local_obj to the page and loads the order
 * page. At the order intercept URL, a script returns the body HTML to showHtml, which extracts the
 * first {...} span and starts at most one worker. The order success URL finishes the activity.
 */
package com.zalnera.androidpad.ui.unicom.china;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.zalnera.android.data.order.unicom.DeviceChecker;
import com.zalnera.android.data.order.unicom.UnicomSession;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.ui.share.OAuthActivity;

public class ChinaUnicomOrderActivity extends OAuthActivity {

	/**
	 * 到达订单结果页时读取页面内容
	 */
	@Override
	protected boolean interceptUrl(String view) {

		boolean intercept = false;
		// The URL is compared exactly with the stored intercept URL, so any extra query text
		// prevents a match.
		if (!TextUtils.isEmpty(view)
				&& view.equals(DeviceChecker.getOrderInterceptUrl(this))) {
			// 不允许此页面跳转，读取页面内容交给showHtml处理
			webView


					.loadUrl("javascript:window.local_obj.showHtml(document.getElementsByTagName('body')[0].innerHTML);");
			intercept = true;
		}
		return intercept;

	}

	/**
	 * 加载DeviceChecker中规定的成功返回页面 自行关闭
	 */
	@Override
	protected boolean handleRedirect(String view) {

		boolean handled = false;

		if (!TextUtils.isEmpty(view)
				&& view.equals(DeviceChecker.getOrderSuccessUrl(this))) {
			finish();
			handled = true;
		} else if (!TextUtils.isEmpty(view)
				&& view.equals(DeviceChecker.getOrderInterceptUrl(this))) {
			handled = false;
		}

		return handled;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleText("套餐订购");

		// Registered before the page loads so the script injected later can call showHtml.
		webView.addJavascriptInterface(this, "local_obj");

		String account = DeviceChecker.getAccountName(this);
		try {
			// A save error is logged but does not stop the order page from loading.
			new UnicomSession().save(account);
		} catch (Exception e) {
			Logger.error(e.toString());
		}

		loadUrl(DeviceChecker.getOrderPageUrl(this));

	}

	/**
	 * 订购线程
	 */
	OrderWorker worker;
	
	Handler handler3=new OrderHandler(this);
	
	/**
	 * 启动订购线程，已有线程时不再启动
	 */
	private void startWorker(String source) {
		if (worker == null) {
			worker = new OrderWorker(this, source);
			worker.start();
		}
	}

	/**
	 * 由页面脚本回调，截取页面中的{...}内容并启动订购线程
	 */
	public void showHtml(final String html) {
		Logger.info("HTML:" + html);
		try {
			// For example, "r{s:0}" gives from=1 and to=5, so the substring "{s:0}" is passed on.
			// A "}" placed before the first "{" fails the to > from check.
			final int from = html.indexOf("{");
			final int to = html.indexOf("}");
			if (from >= 0 && to > from) {
				runOnUiThread(new OrderShowRunnable(this));
				startWorker(html.substring(from, to + 1));
			} else {
				// Message 2 is sent when no {...} span is found; no worker is started then.
				handler3.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			Logger.logException(e.toString(), e);
		}

	}
}
