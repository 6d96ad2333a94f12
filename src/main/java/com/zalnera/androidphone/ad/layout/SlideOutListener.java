/*
 * Animation listener used by ContainerSlideAnimator.slideOut. When the slide-out ends it removes
 * the web view from the animator's container; start and repeat events do nothing.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.animation.Animation;

class SlideOutListener implements Animation.AnimationListener{
    final ContainerSlideAnimator owner;
    final AdWebView webView;
    SlideOutListener(ContainerSlideAnimator owner, AdWebView webView){
        this.owner = owner;
        this.webView = webView;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        owner.container.removeView(webView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
    
}
