/*
 * Implements GeatureCallback by routing gesture and button events from the player surface either
 * to controller.controlCall, which drives playback, or to controller.modeController, which draws
 * the controls. Most actions return early while an ad is showing, and some also require
 * isCastingOrLive. Shared state lives on VideoPlayerController: volumePercent, pausedByUser and
 * pendingFlag are written here, and volumePercent and pendingFlag are also used by VolumeSyncTask
 * and DmrControlBridge.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.media.AudioManager;
import android.view.View;

/**
 * 为{@link GeatureCallback}提供实现。
 */
class PlayerControlBridge implements GeatureCallback {

    final VideoPlayerController controller;

    PlayerControlBridge(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void seekToProgress(int progress) {
        if (controller.controlCall.isAdShowing()) {
            return;
        }
        controller.modeController.setSeekProgress(progress);
    }

    @Override
    public void seekToPosition(int newPosition, int duration) {
        if (controller.controlCall.isAdShowing()) {
            return;
        }
        // The old position is read before onSeekTo so that setProgress receives both the target
        // and the position the seek started from.
        int oldPosition = controller.controlCall.getCurrentPosition();
        controller.modeController.onSeekTo(newPosition, duration);
        controller.modeController.setProgress((long)newPosition, (long)oldPosition);
    }

    @Override
    public void setVolumeLevel(int volumeLevel, boolean mute) {
        if (controller.controlCall.isAdShowing())
            return;
        if (!controller.isCastingOrLive()) {
            return;
        }

        controller.controlCall.seekTo(volumeLevel, mute);
    }

    @Override
    public void setLoadingState(boolean loadingState) {
        // The loading state is stored as the mode controller's lock flag.
        controller.modeController.setLockFlag(loadingState);
    }

    @Override
    public boolean isNotLocked() {
        return !controller.dlnaActive;
    }

    @Override
    public boolean isControllerVisible() {
        return (controller.isCastingOrLive() && controller.getVisibility() == View.VISIBLE);
    }

    @Override
    public int getVolumePercent() {
        return controller.volumePercent;
    }

    @Override
    public void onPlayButtonClick() {
        controller.modeController.updateButtons();
    }

    @Override
    public void setLockedState(boolean locked) {
        // Stored in pendingFlag, which DmrControlBridge.isUserTouching reports back.
        controller.pendingFlag = locked;
    }

    @Override
    public void togglePlayPause() {
        // Toggles only when no ad is showing, the video is ready and playback has not completed;
        // pausedByUser records whether the last toggle was a user pause.
        if (!controller.controlCall.isAdShowing() && controller.controlCall.isVideoReady()
                && !controller.controlCall.isPlayCompleted()) {
            if (controller.controlCall.isPlaying()) {
                controller.controlCall.pause();
                controller.pausedByUser = true;
            } else {
                controller.controlCall.resume();
                controller.pausedByUser = false;
            }
        }
        // Runs even when the toggle was skipped, so the play button is refreshed on every tap.
        controller.modeController.updatePlayState();

    }

    @Override
    public void toggleFullScreen() {
        // Despite the method name, this calls refreshControls when modeController is hidden and
        // resetLayout when it is showing, then notifies the mode controller.
        if (!controller.modeController.isShowing()) {
            controller.refreshControls();
        } else {
            controller.resetLayout();
        }
        controller.modeController.onFullScreenToggled();
    }

    @Override
    public void skipByOffset(int offset) {
        if (controller.controlCall.isAdShowing())
            return;
        if (!controller.isCastingOrLive()) {
            return;
        }

        controller.controlCall
                .seekTo(getDuration() + offset * 1000, false);
        controller.modeController.onSkip(offset);
    }

    @Override
    public void setVolumePercent(int level) {
        if (controller.controlCall.isAdShowing())
            return;
        controller.volumePercent = level;
        controller.modeController.setVolume(level);
        // With DLNA active the percent goes out unchanged; locally it is scaled to the music
        // stream's range, e.g. level 40 with a max of 15 gives 600 / 100 = 6, and level 5 gives 75
        // / 100 = 0, which also sets mute.
        if (controller.dlnaActive) {
            controller.controlCall.setVolume(level, level == 0);
        } else {
            int maxVolume = controller.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int newVolume = maxVolume * level / 100;
            controller.controlCall.setVolume(newVolume, newVolume == 0);
        }
    }

    @Override
    public int getCurrentPosition() {
        return controller.controlCall.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return controller.controlCall.getDuration();
    }

    @Override
    public void release() {
    }

    /**
     * A click on the VR surface shows or hides the controller, as a single tap does.
     */
    @Override
    public void onClick(View v) {
        toggleFullScreen();
    }

    @Override
    public boolean isPlayerBusy() {
        return controller.controlCall.isAdShowing();
    }
}
