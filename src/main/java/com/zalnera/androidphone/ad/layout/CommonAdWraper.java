package com.zalnera.androidphone.ad.layout;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalnera.android.ad.AdConstants;
import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.listener.AdLoadCallback;
import com.zalnera.android.ad.listener.AdStateListener;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.MediaControllerBase;

/**
 * Holds the ad view of one slot (the splash, the pre-roll, the pause ad, the exit ad), made for
 * the position of the request it is prepared with, and tells the screen's listener how the ad
 * goes (through the messages CommonAdMessageHandler reads). An ad that cannot be had (no view
 * for the position, no reply, no material) ends as "no ad": the listener hears onAdFinish.
 */
public class CommonAdWraper extends FrameLayout {

    AdStateListener listener;

    private AdLoadCallback loadCallback;

    private BaseAdView adView;

    private String adPosition;

    private MediaControllerBase.ControllerMode controllerMode;

    final Handler uiHandler = new Handler(Looper.getMainLooper(), new CommonAdMessageHandler(this));

    public CommonAdWraper(Context context) {
        super(context);
    }

    public CommonAdWraper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view of an ad position; null for a position this wrapper has none for. */
    private BaseAdView createAdView(String position) {
        if (AdConstants.SPLASH_AD.equals(position)) {
            return new StartPageAdView(getContext());
        } else if (AdConstants.EXIT_POSITION.equals(position)) {
            return new ExitPageAdView(getContext());
        } else if (AdConstants.PAUSE.equals(position)) {
            return new PauseVastAdView(getContext());
        }
        return null;
    }

    /**
     * Makes ready the request's ad: false when this slot cannot show one (no view for the
     * position, or the ad is still running).
     */
    public boolean prepare(Activity activity, AdRequest request, AdStateListener listener,
            AdLoadCallback callback) {
        if (request == null) {
            return false;
        }
        String position = request.getAdPosition();
        if (adView == null || position == null || !position.equals(adPosition)) {
            BaseAdView view = createAdView(position);
            if (view == null) {
                LogUtils.error("adlog: no ad view for position " + position);
                return false;
            }
            if (adView != null) {
                adView.reset();
                removeView(adView);
            }
            adView = view;
            adPosition = position;
            if (controllerMode != null) {
                adView.setControllerMode(controllerMode);
            }
            addView(adView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        this.listener = listener;
        this.loadCallback = callback;
        adView.activity = activity;
        adView.uiHandler = uiHandler;
        return adView.initAd(request, listener, callback);
    }

    /** Asks for the prepared ad; false when nothing was prepared. */
    public boolean start() {
        return adView != null && adView.startAd();
    }

    /** Stops the ad for a reason (an AdErrorEnum value, 0 when none). */
    public void stop(int reason) {
        if (adView != null) {
            adView.handleStatus(reason);
        }
        uiHandler.removeCallbacksAndMessages(null);
        setVisibility(GONE);
    }

    /** Makes the slot ready for the next prepare. */
    public void reset() {
        if (adView != null) {
            adView.reset();
        }
    }

    /** The screen pauses: so does the ad. */
    public void pause() {
        if (adView != null) {
            adView.pausePlayback();
        }
    }

    /** The screen is back: the ad goes on (its video plays again from where it was). */
    public void resume() {
        if (adView != null) {
            adView.pauseAd(true);
        }
    }

    /** The user skips the ad. */
    public void skip() {
        uiHandler.sendEmptyMessage(9);
    }

    public boolean isShowing() {
        return adView != null && adView.isShowing();
    }

    public boolean isFinished() {
        return adView == null || adView.isFinished();
    }

    /** Stops the ad with the status (reason) given; false when it was not running. */
    boolean handleStatus(int status) {
        return adView != null && adView.handleStatus(status);
    }

    /** The ad is over: the slot hides and the video it played in hears so. */
    void onAdStarted() {
        setVisibility(GONE);
        if (loadCallback != null) {
            loadCallback.onAdEnded();
        }
    }

    /**
     * The player's mode while a pre-roll shows (half or full screen), handed to the ad view so it
     * lays out for it; kept for a view made later.
     */
    public void setControllerMode(MediaControllerBase.ControllerMode mode) {
        controllerMode = mode;
        if (adView != null && mode != null) {
            adView.setControllerMode(mode);
        }
    }
}
