/*
 * A loading placeholder that inflates a layout holding a LoadingView and serves as a
 * ViewTransitionHelper. showView makes this the parent's only child and starts a repeating loading
 * animation. hideView slides the parent down by its own height and leaves completion to
 * ChannelDetailContentLoadAnimListener. addAnimatorListener passes the caller's listener to the
 * loading view along with a 200 ms value.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.LoadingView;
import com.zalnera.androidphone.ui.detail.ViewTransitionHelper;

public class ChannelDetailContentLoadView extends LinearLayout implements ViewTransitionHelper {

	private LoadingView loadingView;

	public ChannelDetailContentLoadView(Context context) {
		super(context);
		initView();
	}

	public ChannelDetailContentLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ChannelDetailContentLoadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.channel_detail_layout_loading_content, this);
		loadingView = (LoadingView) findViewById(R.id.loading_view);
	}

	@Override
	public void addAnimatorListener(AnimatorListenerAdapter animatorListener) {
		// findViewById gives null when the inflated layout has no loading_view, so the listener is
		// then dropped.
		if (loadingView != null) {
			loadingView.startLoading(200L, animatorListener);
		}
	}

	@Override
	public void showView(ViewGroup parentView) {
		if (parentView != null) {
			parentView.setVisibility(VISIBLE);
			setVisibility(VISIBLE);
			// Clearing the parent before adding at index 0 leaves this as its only child. If this
			// view was already inside the same parent, it is detached first, so showing it again
			// does not fail.
			parentView.removeAllViews();
			parentView.addView(this, 0);
			// Every show restarts the loading animation: 500 ms per cycle, a repeat count of -1,
			// and an accelerating interpolator with factor 1.5.
			loadingView.getAnimationBuilder().setDuration(500L).setRepeatCount(-1).setInterpolator(new AccelerateInterpolator(1.5F)).start();
		}
	}

	@Override
	public void hideView(ViewGroup parentView) {
		if (parentView != null) {
			// The Y delta goes from 0 to 1 relative to the parent's own size, so the parent slides
			// down by its full height over 300 ms. With fillAfter false it does not stay at the
			// end offset, so the listener handles what happens next.
			Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1);
			anim.setInterpolator(new AccelerateDecelerateInterpolator());
			anim.setDuration(300);
			anim.setFillAfter(false);
			anim.setAnimationListener(new ChannelDetailContentLoadAnimListener(this, parentView));
			parentView.startAnimation(anim);
		}
	}

}
