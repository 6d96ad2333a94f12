/*
 * When the animation it listens to ends, this hides the sub-content load view, then removes every
 * child of its container and hides that container. Start and repeat events are ignored. The view
 * and the container are fixed when the listener is built.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

class ChannelDetailSubLoadAnimListener implements Animation.AnimationListener {
	final ChannelDetailSubContentLoadView contentView;
	final ViewGroup container;
	ChannelDetailSubLoadAnimListener(ChannelDetailSubContentLoadView view, 
			ViewGroup container){
		this.contentView = view;
		this.container = container;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		contentView.setVisibility(View.GONE);
		container.removeAllViews();
		container.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
