/*
 * Steps an AnimProgress view back by 15 every 10 ms while it is not pressed, reposting itself
 * until the progress drops below 1 or a press stops it.
 */
package com.zalnera.androidphone.ui.detail.layout;

class AnimProgressRewindRunnable implements Runnable {
	final AnimProgress progress;
	AnimProgressRewindRunnable(AnimProgress progress){
		this.progress = progress;
	}
	@Override
	public void run() {
		if(progress.progress >= 1){
			if(!progress.pressed){
				progress.progress -= 15;
				progress.setProgress(progress.progress);
				progress.postDelayed(this, 10);
			}
		}
	}

}
