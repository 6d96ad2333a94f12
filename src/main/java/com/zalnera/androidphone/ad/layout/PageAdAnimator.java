/*
 * Slides an ad web view into and out of a container with vertical translate animations of 600 ms
 * each. It sets the page ad view's ended flag to true when slide-in starts and to false before
 * slide-out. Slide-out also pauses and closes the page ad. When that animation ends,
 * AdRemoveListener detaches the view, and the inner WebView is paused by a reflective onPause
 * call.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;

import java.lang.reflect.Method;

class PageAdAnimator implements AdWebViewAnimator {

	final PageAdView pageAdView;
	final ViewGroup container;

	PageAdAnimator(PageAdView pageAdView, ViewGroup container) {
		this.pageAdView = pageAdView;
		this.container = container;
	}

	@Override
	public void slideIn(final AdWebView web) {
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		container.setVisibility(View.VISIBLE);
		container.addView(web, layoutParams);
		// The Y offset goes from 1.0 to 0 of the parent's height, so the ad starts one full parent
		// height below and rises into place while X stays at 0.
		final Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setDuration(600);
		web.startAnimation(animation);

		pageAdView.ended = true;
	}

	@Override
	public void slideOut(final AdWebView web) {
		pageAdView.ended = false;
		pageAdView.pauseAd(false);
		pageAdView.onAdClose();
		// 切页动画
		final Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				1.0f);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setDuration(600);
		// The view stays in the container until this animation ends; AdRemoveListener removes it
		// then.
		animation
				.setAnimationListener(new AdRemoveListener(PageAdAnimator.this,
						web));
		web.startAnimation(animation);

		// 手动暂停影音
		WebView webView = web.webView;
		try {
			// onPause is looked up by reflection. Any failure, such as the method being absent, is
			// only printed, and slide-out still goes on.
			Method method = webView.getClass().getMethod("onPause");
			method.invoke(webView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
