/*
 * Base for the video player's overlay controls. Subclasses bind the protected views, then call
 * initControls and bindTouchListeners to wire them. Every playback query or command goes through
 * the IControlCallback set by setControlCallback, and many methods need it set. Visibility is
 * driven through messageHandler: show posts delayed message 1, while hide and a fresh show clear
 * any pending messages 1 and 2. Player state 4 resets the title, enables the controller and
 * rebuilds both seek timers from the current position, and state 0 disables it. Several hooks are
 * left empty for subclasses.
 */
package com.zalnera.androidpad.layout;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.common.format.DurationFormatter;
import com.zalnera.android.data.model.LogoInfo;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.seek.SeekDirection;
import com.zalnera.android.seek.SeekTask;
import com.zalnera.android.seek.SeekTimer;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.TimeFormatter;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.videoplayer.ControllerListener;
import com.zalnera.androidpad.utils.DacUtils;

/**
 * Media controller
 */
public class MediaControllerBase extends RelativeLayout implements ControllerListener {
	/**
	 * Controller display mode
	 */
	public enum ControllerMode {
		FULL, HALF
	}

	/**
	 * This field is static, so changing it changes the default show time of every controller;
	 * getDefaultTimeout narrows it to int.
	 */
	public static long defaultTimeout = 1000;

	/**
	 * The flag is only stored here; updateProgress passes it on as onStateChanged's isSliding
	 * argument.
	 */
	public boolean locked;
	protected Context context;
	protected View topBar;
	/**
	 * Both seek timers stay null until initSeekTimers runs with a callback set.
	 */
	public SeekTimer seekBackward;

	public SeekTimer seekForward;

	/**
	 * Operation callback
	 */
	public IControlCallback controlCallback;
	protected ControllerCallback hideCallback;
	protected SeekBar progressBar;
	protected TextView durationText;
	protected TextView titleText;

	protected TextView infoText;
	protected TextView currentTimeText;
	public ToggleButton speedToggle;
	public ToggleButton fullscreenToggle;

	public ControllerMode mode = ControllerMode.HALF;
	protected View leftTouchArea;
	protected View rightTouchArea;

	/** The play/pause toggle (checked while it plays), the volume bar and the title bar's channel, menu and settings views. */
	protected ToggleButton playToggle;
	protected TextView channelNameText;
	protected ImageView channelIcon;
	protected VerticalSeekBar volumeSeekBar;
	protected View menuButton;
	protected View settingButton;
	protected View settingButtonLand;
	protected View menuButtonLand;
	protected TextView amountText;

	/**
	 * show posts message 1 and hide clears messages 1 and 2; isShowing reports false while message
	 * 1 is pending.
	 */
	protected final Handler messageHandler = new DeleteConfirmListener2(this);

	public MediaControllerBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public MediaControllerBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MediaControllerBase(Context context) {
		super(context);
		this.context = context;
	}

	public void refresh() {
		updateTime();
	}

	/** Shows the controller for the default time. */
	public void show() {
		show(getDefaultTimeout());
	}

	/** How long (ms) a show keeps the controller before it hides: defaultTimeout. */
	public int getDefaultTimeout() {
		return (int) defaultTimeout;
	}

	/**
	 * Binds the play toggle (play or pause the video), the progress bar (a user's move seeks) and
	 * the volume bar (the music stream's volume, with its icon); each is skipped when the layout has
	 * none.
	 */
	protected void initControls() {
		if (playToggle != null) {
			playToggle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (controlCallback == null) {
						return;
					}
					if (controlCallback.isPaused()) {
						controlCallback.startVideo();
					} else {
						controlCallback.pauseVideo();
					}
					refreshControls();
				}
			});
		}
		if (progressBar != null) {
			progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					// show(-1) clears the pending message 1 and posts none, so the controller
					// stays up while the user drags.
					show(-1);
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// The max > 0 test avoids a division by zero. Example: start 0, end 600000 ms
					// and progress 250 of 1000 seek to 150000 ms; the product is taken in long
					// before the cast to int.
					if (controlCallback != null && controlCallback.canSeek() && seekBar.getMax() > 0) {
						long duration = controlCallback.getEndTime() - controlCallback.getStartTime();
						controlCallback.seekTo((int) (duration * seekBar.getProgress() / seekBar.getMax()));
					}
					show(getDefaultTimeout());
				}
			});
		}
		if (volumeSeekBar != null) {
			final android.media.AudioManager audio = (android.media.AudioManager) getContext()
					.getSystemService(Context.AUDIO_SERVICE);
			final int max = audio.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC);
			volumeSeekBar.setMax(100);
			// The stream volume is mapped to 0..100. Example: a stream max of 15 with volume 6
			// gives 6 * 100 / 15 = 40; a max of zero or less shows 0.
			volumeSeekBar.setProgress(max <= 0 ? 0
					: audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC) * 100 / max);
			volumeSeekBar.setOnSeekBarChangeListener(new VerticalSeekBar$OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
					if (fromUser) {
						// Only user drags change the stream; 40 * 15 / 100 = 6, because integer
						// division rounds down. Programmatic progress changes only refresh the
						// icon.
						audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, progress * max / 100, 0);
					}
					updateVolumeIcon(progress);
				}

				@Override
				public void onStartTrackingTouch(VerticalSeekBar seekBar) {
					show(-1);
				}

				@Override
				public void onStopTrackingTouch(VerticalSeekBar seekBar) {
					show(getDefaultTimeout());
				}
			});
			// setProgress ran before the listener was attached, so the icon is synced once here.
			updateVolumeIcon(volumeSeekBar.getProgress());
		}
	}

	/** Locks (the controls do nothing) or unlocks the controller. */
	public void setLockMode(boolean lock) {
		setLocked(lock);
		onLockChanged(lock);
	}

	/** The auto-hide time is up: the controller hides. */
	public void onHidden() {
		// hide calls into controlCallback, so with no callback set only the visibility changes.
		if (controlCallback != null) {
			hide();
		} else {
			setVisibility(View.INVISIBLE);
		}
	}

	/** The volume (0 to 100) changed; the icon is the subclass's. */
	public void updateVolumeIcon(int volume) {
	}

	/** Moves the progress bar to value. */
	public void setProgressValue(int value) {
		if (progressBar != null) {
			progressBar.setProgress(value);
		}
	}

	/** A new play began: the controls follow it. */
	public void updateFromPlayer() {
		refreshControls();
		refreshProgress();
	}

	/** The play toggle follows the video (checked while it plays). */
	public void refreshControls() {
		if (playToggle != null && controlCallback != null) {
			playToggle.setChecked(controlCallback.isPlaying() && !controlCallback.isPaused());
		}
	}

	/** The progress bar and the time texts follow the play position. */
	public void refreshProgress() {
		if (controlCallback == null) {
			return;
		}
		setProgressValue(controlCallback.getProgress());
		if (currentTimeText != null) {
			currentTimeText.setText(TimeFormatter.format(controlCallback.getCurrentPosition(), false));
		}
		if (durationText != null) {
			// The displayed duration is end minus start, narrowed to int before formatting.
			durationText.setText(TimeFormatter.format((int) (controlCallback.getEndTime() - controlCallback.getStartTime()), false));
		}
	}

	public void show(int timeout) {
		Logger.debug("show " + timeout);
		// When already visible with a real timeout, a message is posted only if none is pending,
		// so an earlier timer is not extended. Example: visible with message 1 pending, show(5000)
		// changes nothing. The other branch needs controlCallback set.
		if (timeout != -1 & this.getVisibility() == View.VISIBLE) {
			if (!messageHandler.hasMessages(1)) {
				Message message = messageHandler.obtainMessage(1);
				messageHandler.sendMessageDelayed(message, timeout);
			}
		} else {
			messageHandler.removeMessages(1);
			if (messageHandler.hasMessages(2))
				messageHandler.removeMessages(2);

			if (null != hideCallback)
				hideCallback.onBeforeShow();

			if (timeout != -1) {
				Message message = messageHandler.obtainMessage(1);
				messageHandler.sendMessageDelayed(message, timeout);
			}
			this.setVisibility(View.VISIBLE);
			// This call requires controlCallback to be non-null.
			controlCallback.onControllerShow();
		}
	}

	@Override
	public void onProgressChanged(int currentTime, int duration, int buffer) {
	}

	protected void onStateChanged(int seekTime, boolean isSliding) {
	}

	public void setControlCallback(IControlCallback callback) {
		controlCallback = callback;
	}

	public void setTitle(String title) {
		// The title is replaced only when the given text contains the current video's title. The
		// new title is the channel prefix, the encoded video title and a string resource; the
		// context must be an Activity for the cast.
		if(!TextUtils.isEmpty(title) &&
				controlCallback != null &&
				controlCallback.getPlayItem() != null &&
				controlCallback.getPlayItem().video != null &&
				!TextUtils.isEmpty(controlCallback.getPlayItem().video.title) &&
				title.contains(controlCallback.getPlayItem().video.title)) {
			title = controlCallback.getPlayItem().channel.getPrefix() + DacUtils.encode(controlCallback.getPlayItem().video.title) + ((Activity) getContext()).getString(R.string.stat_stream);
		}
		if (titleText != null)
			titleText.setText(title);
		// The duration info is refreshed after every title change.
		updateInfo();
	}

	@Override
	public void onLockChanged(boolean locked) {
	}

	/**
	 * Return whether it is in full mode
	 *
	 * @return whether it is in full mode
	 */
	public boolean isFullMode() {
		return mode == ControllerMode.FULL;
	}

	public boolean isShowing() {
		// This is true only while the controller is visible with no message 1 pending, for example
		// after show(-1).
		return this.getVisibility() == View.VISIBLE && !messageHandler.hasMessages(1);
	}

	public void hide() {
		// Hiding requires controlCallback to be set.
		controlCallback.onControllerHide();
		this.setVisibility(View.INVISIBLE);
		messageHandler.removeMessages(1);
		messageHandler.removeMessages(2);
	}

	public String getVideoUrl() {
		return controlCallback.getUrl();
	}

	public void setSpeedLabel(int speed) {
		if (this.speedToggle != null) {
			String label;
			// Speeds 1 to 4 map to quality4, quality3, quality1 and quality0, and any other value
			// maps to definition. The label is set as text, textOn and textOff, so it shows the
			// same whether checked or not.
			switch (speed) {
			case 1:
				label = getResources().getString(R.string.quality4);
				break;
			case 2:
				label = getResources().getString(R.string.quality3);
				break;
			case 3:
				label = getResources().getString(R.string.quality1);
				break;
			case 4:
				label = getResources().getString(R.string.quality0);
				break;
			default:
				label = getResources().getString(R.string.definition);
				break;
			}
			speedToggle.setText(label);
			speedToggle.setTextOff(label);
			speedToggle.setTextOn(label);
		}
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void showDefault() {
		// This shows for a fixed 5000 ms rather than defaultTimeout.
		this.show(5000);
	}

	@Override
	public void onSpeedChanged(int newSpeed) {
	}

	public void updateProgress(int progress) {
		onStateChanged(progress, locked);
	}

	protected void updateInfo() {
		if (controlCallback != null && controlCallback.getPlayItem() != null && controlCallback.getPlayItem().video != null) {
			// Without a duration, infoText is left as it was. A formatter failure hides it
			// instead.
			if (controlCallback.getPlayItem().video.hasDuration()) {
				int duration = controlCallback.getPlayItem().video.duration;
				String text = null;
				try {
					text = DurationFormatter.format(duration);
				} catch (Exception e) {
					if (infoText != null)
						infoText.setVisibility(View.GONE);
					return;
				}
				if (infoText != null) {
					infoText.setText(getResources().getString(R.string.length) + text);
					infoText.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onPause() {
		hide();
	}

	@Override
	public void onResume() {
		// The URL is passed as the title, and setTitle swaps in the video title only when the URL
		// contains it.
		setTitle(getVideoUrl());
	}

	@Override
	public void onPlayerStateChanged(int state) {
		switch (state) {
		// Only states 4 and 0 act; any other state leaves the controller as it is.
		case 4:
			setTitle(getVideoUrl());
			this.setEnabled(true);
			initSeekTimers();
			break;
		case 0:
			this.setEnabled(false);
			break;
		default:
			break;
		}
	}

	protected void updateTime() {
		// The update runs only while playing and paused, and the time text changes only when the
		// video is not seekable.
		if (null != controlCallback && controlCallback.isPlaying()) {
			if (controlCallback.isPaused()) {
				int time = controlCallback.getCurrentPosition();
				if (currentTimeText != null && !controlCallback.isSeekable()) {
					currentTimeText.setText(TimeFormatter.format(time, false));
				}

				updateProgress(controlCallback.getProgress());
			}
		}
	}

	protected void bindTouchListeners() {
		// Either touch area may be absent from a subclass's layout.
		if (this.leftTouchArea != null)
			leftTouchArea.setOnTouchListener(new EpisodeClickListener(this));
		if (this.rightTouchArea != null)
			rightTouchArea.setOnTouchListener(new DeleteAllListener(this));
	}

	public void initSeekTimers() {
		if (this.controlCallback != null) {
			long currentPosition = this.controlCallback.getCurrentPosition();
			// Both timers start from the same current position with a 10000 step and differ only
			// in direction. They share one PlayCallback.
			seekBackward = new SeekTask(0L, currentPosition, 10000, SeekDirection.MINUS);
			((SeekTask) seekBackward).setStep(10000.0F);
			seekForward = new SeekTask(0L, currentPosition, 10000, SeekDirection.ADD);
			((SeekTask) seekForward).setStep(10000.0F);
			PlayCallback callback = new PlayCallback(this);
			seekBackward.setCallback(callback);
			seekForward.setCallback(callback);
		}
	}

	public interface ControllerCallback {
		public void onBeforeShow();
	}

	public interface IControlCallback {
		public int getAudioTrack();

		public int getCurrentPosition();

		public long getEndTime();

		public LogoInfo getLogoInfo();

		public com.zalnera.androidpad.ui.videoplayer.PlayItem getPlayItem();

		public int getProgress();

		public int getQuality();

		public long getStartTime();

		public String getUrl();

		public VideoInfo getVideoInfo();

		public int getVideoType();

		public boolean isLoading();

		public boolean isLocked();

		public boolean isFullScreen();

		public boolean isPaused();

		public boolean isPlaying();

		public boolean canSeek();

		public boolean isSeekable();

		public void nextEpisode();

		public void previousEpisode();

		public void onControllerHide();

		public void onControllerShow();

		public void setSpeed(int newSpeed, boolean asDefault);

		public void attachView(View view);

		public void seekTo(int msec);

		public void pauseVideo();

		public void startVideo();
	}

}
