package com.zalnera.androidphone.ad.layout;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.listener.AdLoadCallback;
import com.zalnera.android.ad.listener.AdStateListener;
import com.zalnera.android.ad.vast.model.AdStatusEnums;
import com.zalnera.android.util.LogUtils;

/**
 * An ad slot's view and its life: initAd (INITED), startAd (REQUESTING), checkMaterial once the
 * material is there (PREPAREING, then PREPARED), playAd (PLAYING, showAd draws it), pausePlayback
 * and pauseAd (PAUSE and back), handleStatus to stop it (STOP) and reset to go back to IDLE.
 * lastStatus keeps what the screen asked for last (PLAYING or PAUSE), so an ad that gets ready
 * while the screen is paused waits for it. Each initAd is a new impression: adIndex goes up, and
 * the messages of an older one (their arg1) are dropped. The wrapper hears the ad through
 * uiHandler.
 */
public abstract class BaseAdView extends RelativeLayout {

    protected Context context;

    protected Activity activity;

    protected AdRequest adRequest;

    /** What the player lets the ad do, from the request (see AdControlState). */
    final AdControlState controlState = new AdControlState();

    /** The main video the ad plays in, and what it plays; null for the page ads. */
    protected AdLoadCallback videoPlayer;

    protected volatile AdStatusEnums status = AdStatusEnums.IDLE;

    /** PLAYING or PAUSE: what the screen asked for last. */
    protected volatile AdStatusEnums lastStatus = AdStatusEnums.IDLE;

    /** The current impression: the arg1 of the ad's messages. */
    protected volatile int adIndex = -1;

    /** The wrapper's handler: 4 shown, 6 over, 8 page closed, 9 skip, 10 failed. */
    protected Handler uiHandler;

    /** False while the ad's web page stands over the player. */
    protected boolean playerStopped = true;

    public BaseAdView(Context context) {
        super(context);
        this.context = context;
    }

    /** Whether the ad has its web page up. */
    public abstract boolean isEnded();

    protected void setStatus(AdStatusEnums status) {
        LogUtils.info("adlog: ad status " + this.status + " -> " + status);
        this.status = status;
    }

    public String getPositionId() {
        return adRequest == null ? "" : adRequest.getPositionId();
    }

    protected void setPlayerStoped(boolean stopped) {
        this.playerStopped = stopped;
    }

    /**
     * Takes the request and the video to play in; a new impression. Only an idle ad (new, or
     * reset) takes one.
     */
    public boolean initAd(AdRequest request, AdStateListener loadListener, AdLoadCallback loadCallback) {
        if (status != AdStatusEnums.IDLE || request == null) {
            return false;
        }
        adRequest = request;
        controlState.update(request);
        videoPlayer = loadCallback;
        adIndex++;
        lastStatus = AdStatusEnums.IDLE;
        setStatus(AdStatusEnums.INITED);
        return true;
    }

    /** Asks for the ads; the screen wants them played. */
    public boolean startAd() {
        if (status != AdStatusEnums.INITED) {
            return false;
        }
        lastStatus = AdStatusEnums.PLAYING;
        setStatus(AdStatusEnums.REQUESTING);
        return true;
    }

    /** The material is there (or the next ad of the list is up): it gets ready to show. */
    protected boolean checkMaterial() {
        if (status != AdStatusEnums.REQUESTING && status != AdStatusEnums.ADFINISH
                && status != AdStatusEnums.ADERROR) {
            return false;
        }
        setStatus(AdStatusEnums.PREPAREING);
        return true;
    }

    /** Shows the prepared ad. */
    protected boolean playAd() {
        if (status != AdStatusEnums.PREPARED) {
            return false;
        }
        setStatus(AdStatusEnums.PLAYING);
        return showAd();
    }

    /** Draws the ad: the views do it when this says the ad is playing. */
    protected boolean showAd() {
        return status == AdStatusEnums.PLAYING;
    }

    /** Pauses a playing ad; one not shown yet waits after getting ready. */
    protected boolean pausePlayback() {
        switch (status) {
            case PLAYING:
                lastStatus = AdStatusEnums.PAUSE;
                setStatus(AdStatusEnums.PAUSE);
                return true;
            case REQUESTING:
            case PREPAREING:
            case PREPARED:
                lastStatus = AdStatusEnums.PAUSE;
                return true;
            default:
                return false;
        }
    }

    /** Goes on with a paused ad (or lets one that got ready while paused show). */
    protected boolean pauseAd(boolean resetcrub) {
        switch (status) {
            case PAUSE:
                lastStatus = AdStatusEnums.PLAYING;
                setStatus(AdStatusEnums.PLAYING);
                return true;
            case REQUESTING:
            case PREPAREING:
            case PREPARED:
                lastStatus = AdStatusEnums.PLAYING;
                return true;
            default:
                return false;
        }
    }

    /**
     * Stops the ad for a reason (an AdErrorEnum value, 0 when it ran out): false when it was not
     * running.
     */
    protected boolean handleStatus(int reason) {
        if (status == AdStatusEnums.IDLE || status == AdStatusEnums.STOP
                || status == AdStatusEnums.ERROR) {
            return false;
        }
        LogUtils.info("adlog: ad stopped, reason " + reason);
        setStatus(AdStatusEnums.STOP);
        return true;
    }

    /** Back to idle, ready for the next initAd; a running ad is stopped first. */
    protected boolean reset() {
        if (status != AdStatusEnums.IDLE && status != AdStatusEnums.STOP
                && status != AdStatusEnums.ERROR && status != AdStatusEnums.INITED) {
            handleStatus(0);
        }
        lastStatus = AdStatusEnums.IDLE;
        setStatus(AdStatusEnums.IDLE);
        return true;
    }

    /** Between its request and its end. */
    public boolean isShowing() {
        switch (status) {
            case IDLE:
            case INITED:
            case STOP:
            case ERROR:
                return false;
            default:
                return true;
        }
    }

    /** Never started, or over. */
    public boolean isFinished() {
        return status == AdStatusEnums.IDLE || status == AdStatusEnums.STOP
                || status == AdStatusEnums.ERROR;
    }

    /**
     * The player's controller mode (half or full screen) while this ad shows; an ad that lays out
     * by it (the pre-roll) overrides this.
     */
    public void setControllerMode(com.zalnera.androidphone.layout.MediaControllerBase.ControllerMode mode) {
    }
}
