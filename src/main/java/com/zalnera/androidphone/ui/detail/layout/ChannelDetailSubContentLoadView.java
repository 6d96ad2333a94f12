/*
 * A loading placeholder that inflates the sub-content layout and has no animation of its own.
 * showView makes it the parent's only child. hideView slides the parent down and hands completion
 * to ChannelDetailSubLoadAnimListener.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.ViewTransitionHelper;

public class ChannelDetailSubContentLoadView extends LinearLayout implements ViewTransitionHelper {

	public ChannelDetailSubContentLoadView(Context context) {
		super(context);
		initView();
	}

	public ChannelDetailSubContentLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ChannelDetailSubContentLoadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.channel_detail_layout_loading_sub_content, this);
	}

	/**
	 * Nothing here animates, so a listener passed in is ignored and never called.
	 */
	@Override
	public void addAnimatorListener(AnimatorListenerAdapter animatorListener) {
		// no op
	}

	@Override
	public void showView(ViewGroup parentView) {
		if (parentView != null) {
			parentView.setVisibility(VISIBLE);
			setVisibility(VISIBLE);
			// Clearing before adding leaves this as the sole child, even when it was already
			// attached to the same parent.
			parentView.removeAllViews();
			parentView.addView(this, 0);
		}
	}

	@Override
	public void hideView(ViewGroup parentView) {
		if (parentView != null) {
			// Slides the parent down by its full height over 300 ms. It does not stay at the end
			// offset, so the listener handles the aftermath.
			Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1);
			anim.setInterpolator(new AccelerateDecelerateInterpolator());
			anim.setDuration(300);
			anim.setFillAfter(false);
			anim.setAnimationListener(new ChannelDetailSubLoadAnimListener(this, parentView));
			parentView.startAnimation(anim);
		}
	}

}
