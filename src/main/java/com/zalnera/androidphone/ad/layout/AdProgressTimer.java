/*
 * Timer task that drives the countdown and VAST progress tracking of a VastAdView. Each run takes
 * the view's lock and works out the elapsed time, either from the video player position or by
 * adding countDownPeriod. It then updates remainingSeconds for the view and posts messages 5 to 9
 * (start, three quartiles, completion) to the view's messageHandler. Each of these is posted at
 * most once until reset() clears the flags. pause() and resume() only toggle a flag that makes
 * runs return early; the task itself stays scheduled.
 */
package com.zalnera.androidphone.ad.layout;

import com.zalnera.android.ad.vast.model.PlayMode;

import java.util.TimerTask;

class AdProgressTimer extends TimerTask {
	
	final VastAdView adView;

	AdProgressTimer(VastAdView adView){
		this.adView = adView;
	}
	
	private volatile boolean cancelled = false;
	
	public void pause(){
		this.cancelled = true;
	}
	
	public void resume(){
		this.cancelled = false;
	}
	
	// Play count, the amount of time elapsed
	int elapsedMillis;

	public volatile int remainingSeconds;
	// Flags marking which tracking events have already been sent
	private boolean startSent = false;
	private boolean quartileOneSent = false;
	private boolean midpointSent = false;
	private boolean thirdQuartileSent = false;
	private boolean completeSent = false;
	
	public volatile PlayMode playMode;
	public volatile int countdownSeconds;
	public volatile int totalSeconds;
	public volatile boolean fixedRemaining;
	public void reset(){
		cancelled = false;
		elapsedMillis = 0;
		startSent = false;
		quartileOneSent = false;
		midpointSent = false;
		thirdQuartileSent = false;
		completeSent = false;
		
		remainingSeconds = 0;
		countdownSeconds = 0;
		totalSeconds = 0;
		fixedRemaining = false;
	}

	@Override
	public void run() {
		if(cancelled){
			return;
		}
		adView.lock.lock();
		try{
			// Checked again under the lock, because pause() may have been called while this run
			// was waiting for it.
			if(cancelled){
				return;
			}
			
			if (playMode == PlayMode.VIDEO&& adView.videoPlayer != null) {
				elapsedMillis = adView.videoPlayer.getPlaybackPosition();
			} else {
				// Without a video player, elapsed time grows by one countDownPeriod per run, so it
				// counts ticks rather than measuring real time.
				elapsedMillis += adView.countDownPeriod;
			}

			int seconds = elapsedMillis / 1000;
			// With fixedRemaining set, remainingSeconds keeps whatever value was written
			// elsewhere. Otherwise it counts down from countdownSeconds but never goes below
			// countdownSeconds - totalSeconds. For example, with countdown 30 and total 15, it is
			// 25 at 5 s and stays at 15 from 15 s on.
			if(!fixedRemaining){
				remainingSeconds = countdownSeconds - seconds;
				if (remainingSeconds <= countdownSeconds - totalSeconds) {
					remainingSeconds = countdownSeconds - totalSeconds;
				}
			}
			adView.onLoopAdvanced(remainingSeconds);

			if (seconds == 0 && !startSent) {
				startSent = true;
				adView.messageHandler.sendMessage(adView.messageHandler.obtainMessage(5, adView.adIndex, 0, null));
			}
			// The marks use integer division and exact equality, so each event fires only on a
			// tick whose whole-second value hits the mark. With totalSeconds 15, the marks are 3,
			// 7 and 11.
			if (seconds == (totalSeconds / 4) && !quartileOneSent) {
				quartileOneSent = true;
				adView.messageHandler.sendMessage(adView.messageHandler.obtainMessage(6, adView.adIndex, 0, null));
			}

			if (seconds == (totalSeconds / 2) && !midpointSent) {
				midpointSent = true;
				adView.messageHandler.sendMessage(adView.messageHandler.obtainMessage(7, adView.adIndex, 0, null));
			}

			if (seconds == ((totalSeconds * 3) / 4) && !thirdQuartileSent) {
				thirdQuartileSent = true;
				adView.messageHandler.sendMessage(adView.messageHandler.obtainMessage(8, adView.adIndex, 0, null));
			}

			// Completion is posted here only in TIMED mode, with arg2 0, which
			// VastAdMessageHandler accepts even for timed ads.
			if (seconds >= totalSeconds && playMode == PlayMode.TIMED && !completeSent) {
				completeSent = true;
				adView.messageHandler.sendMessage(adView.messageHandler.obtainMessage(9, adView.adIndex, 0, null));
			}
		}finally{
			adView.lock.unlock();
		}
	}
}
