/*
 * Slides an AdWebView into and out of a container with a 600 ms vertical translate animation.
 * slideIn adds the web view at full size and moves it up from one parent height below. slideOut
 * moves it back down and leaves its removal to SlideOutListener when the animation ends. Both
 * methods toggle the owning VastAdView's finished flag, and slideOut also reports tracking and
 * pauses the embedded WebView.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;

import java.lang.reflect.Method;

class ContainerSlideAnimator implements AdWebViewAnimator {

    final VastAdView adView;

    final ViewGroup container;
    
    ContainerSlideAnimator(VastAdView adView2, ViewGroup container) {
        this.adView = adView2;
        this.container = container;
    }

    @Override
    public void slideIn(AdWebView webView){
        // -1 for both sizes is MATCH_PARENT, so the ad page covers the whole container.
        android.view.ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1,-1);
        container.addView(webView,params);
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, 
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(600);
        webView.startAnimation(anim);
        
        adView.finished = true;
    }
    
    @Override
    public void slideOut(final AdWebView webView){
        adView.finished = false;
        adView.reportTracking(adView.getTrackingUrl());
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, 
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT,0.0f,
                Animation.RELATIVE_TO_PARENT,1.0f);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(600);
        // The view is removed only once the animation ends, so it stays visible while it slides
        // away.
        anim.setAnimationListener(new SlideOutListener(this, webView));
        
        webView.startAnimation(anim);
        // pause media playing in the web view
        WebView contentWebView = webView.webView;
        // onPause is looked up by reflection. Any failure is printed and ignored, so the slide-out
        // goes ahead either way.
        try{        
            Method onPauseMechod = contentWebView.getClass().getMethod("onPause");
            onPauseMechod.invoke(contentWebView, (Object[])null);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
