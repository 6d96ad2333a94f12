/*
 * Bottom-bar controller view for a remote playback screen: it binds its child widgets once after
 * inflation, then mirrors a shared PlayingDeviceState into them and forwards user changes outward.
 * onFinishInflate runs initViews, which looks up the widgets, attaches the listener objects and
 * schedules the first HIDE message on the handler. setPlayerState must come after that: it stores
 * the state and fills the share, progress, volume, selection and play-mode widgets from it. The
 * DMCController listener receives seek, volume, resume and pause requests, and loading gates input
 * through the overridden setEnabled.
 */
package com.zalnera.androidpad.ui.ms.dmc;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.common.error.ErrorMessages;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.TimeFormatter;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.VerticalSeekBar;
import com.zalnera.androidpad.ui.share.ShareItem;
import com.zalnera.androidpad.ui.share.common.ShareProvider;
import com.zalnera.androidpad.ui.share.qq.QqShareProvider;
import com.zalnera.androidpad.ui.share.sina.SinaShareProvider;
import com.zalnera.androidpad.ui.videoplayer.PlayItem;
import com.zalnera.androidpad.ui.videoplayer.PlayMode;
import com.zalnera.androidpad.ui.videoplayer.layout.VideoSelectWidget;
import com.zalnera.androidpad.ui.videoplayer.layout.VideoShareWidget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DMCControllerBase extends RelativeLayout {
	private final int HIDE = 10000;
	/**
	 * Divided by 20 in initViews, giving a 500 ms delay before the first HIDE message.
	 */
	private final int updateInterval = 10000;
	/**
	 * Created in every constructor, so it exists before onFinishInflate calls initViews and posts
	 * to it.
	 */
	protected final Handler handler;

	DeleteConfirmListener2 callback = null;
	/**
	 * Null until setPlayerState; updateProgress writes position and duration back into this
	 * object.
	 */
	com.zalnera.androidpad.ui.ms.PlayingDeviceState playerState;
	DMCController listener;
	boolean ready;
	boolean dragging = false;
	boolean hidden = false;

	protected LinearLayout controlsLayout;
	protected ToggleButton playModeToggle;
	protected ToggleButton shareToggle;
	protected ToggleButton lockToggle;
	protected ToggleButton infoToggle;
	protected ToggleButton selectToggle;
	private ImageButton playButton;

	private ImageView prevButton;
	private ImageView nextButton;
	protected SeekBar progressBar;
	private boolean progressPending;
	protected ImageView batteryIcon;

	protected TextView batteryText;
	protected TextView clockView;
	private View loadingView;
	/**
	 * True between showLoading and hideLoading; read through isLoading.
	 */
	private boolean loading;
	protected TextView titleView;
	protected TextView errorView;
	protected TextView positionView;
	protected TextView durationView;
	VerticalSeekBar volumeBar;

	protected VideoShareWidget shareWidget;
	protected VideoSelectWidget selectWidget;
	protected Button extraButton;
	Context context = null;
	/**
	 * Built in initViews around controlsLayout; setPlayerState, setRenderListener, refreshPlayMode
	 * and setControlsVisible call into it.
	 */
	private EpisodeClickListener deviceController;

	/**
	 * All three constructors do the same setup, so inflating from XML, with or without a style,
	 * yields a handler and a stored context.
	 */
	public DMCControllerBase(Context context) {
		super(context);
		handler = new ControllerHandler(this);
		this.context = context;
	}

	public DMCControllerBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new ControllerHandler(this);
		this.context = context;
	}

	public DMCControllerBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		handler = new ControllerHandler(this);
		this.context = context;
	}

	/**
	 * Maps a BatteryManager status to an icon. Discharging and an unknown status, such as the -1
	 * default from updateBattery, fall back to the plain battery icon.
	 */
	private int getBatteryIcon(int status) {
		switch (status) {
		case BatteryManager.BATTERY_STATUS_CHARGING:
			return R.drawable.ic_dmc_battery_charge;
		case BatteryManager.BATTERY_STATUS_FULL:
		case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
			return R.drawable.ic_dmc_battery_plug;
		case BatteryManager.BATTERY_STATUS_DISCHARGING:
		default:
			return R.drawable.ic_dmc_baterry;
		}
	}

	/**
	 * Must run after inflation, because every lookup reads child views from the layout.
	 * EpisodeClickListener needs controlsLayout, so that field has to be found before it is built.
	 */
	private void initViews() {
		
		controlsLayout = (LinearLayout) findViewById(R.id.controls_layout);

		playButton = (ImageButton) findViewById(R.id.play_button);
		playButton.setOnClickListener(new DeleteConfirmListener(this));

		prevButton = (ImageView) findViewById(R.id.prev_button);
		prevButton.setOnClickListener(new ThumbnailLoader(this));

		nextButton = (ImageView) findViewById(R.id.next_button);
		nextButton.setOnClickListener(new NextButtonClickListener(this));

		lockToggle = (ToggleButton) findViewById(R.id.lock_toggle);
		lockToggle.setOnClickListener(new LockClickListener(this));

		clockView = (TextView) findViewById(R.id.clock_text);
		batteryIcon = (ImageView) findViewById(R.id.battery_icon);
		batteryText = (TextView) findViewById(R.id.battery_text);

		shareWidget = (VideoShareWidget) findViewById(R.id.video_share);
		selectWidget = (VideoSelectWidget) findViewById(R.id.video_select);

		titleView = (TextView) findViewById(R.id.title_text);
		errorView = (TextView) findViewById(R.id.media_controller_error);

		shareToggle = (ToggleButton) findViewById(R.id.toggle_share);
		shareToggle.setOnClickListener(new ViewHolder(this));

		playModeToggle = (ToggleButton) findViewById(R.id.toggle_play_mode);

		playModeToggle.setOnClickListener(new ItemClickListener2(this));

		selectToggle = (ToggleButton) findViewById(R.id.toggle_select);
		selectToggle.setOnClickListener(new SelectToggleClickListener(this));

		progressBar = (SeekBar) findViewById(R.id.mediacontroller_progress);
		progressBar.setOnSeekBarChangeListener(new ProgressChangeListener(this));
		// Placeholder range until updateProgress replaces the maximum with the real duration.
		progressBar.setMax(1000);

		durationView = (TextView) findViewById(R.id.time_total);
		positionView = (TextView) findViewById(R.id.time_current);

		deviceController = new EpisodeClickListener(getContext(), controlsLayout);
		deviceController.init();

		infoToggle = (ToggleButton) findViewById(R.id.toggle_info);
		infoToggle.setOnClickListener(new InfoClickListener(this));

		loadingView = findViewById(R.id.pp_video_buffer_wrapper);

		loadingView.setOnClickListener(new ControlsClickListener(this));

		volumeBar = (VerticalSeekBar) findViewById(R.id.video_volumn_bar);
		// Volume is shown on a 0 to 100 scale and starts empty until initVolume sets it.
		volumeBar.setMax(100);
		volumeBar.setProgress(0);
		volumeBar.setOnSeekBarChangeListener(new VolumeChangeListener(this));
		extraButton = (Button) findViewById(R.id.media_controller_more);

		extraButton.setOnClickListener(new ExtraClickListener(this));

		updateClock();

		// 10000 / 20 = 500, so the HIDE message arrives half a second after the views are bound.
		handler.sendEmptyMessageDelayed(HIDE, updateInterval / 20);
	}

	PopupWindow popup = null;

	/**
	 * Offers three share providers for the current play item and shows the share toggle only when
	 * isShareEnabled allows it. Reads playerState.playItem, so setPlayerState must have stored the
	 * state first.
	 */
	private void initShareWidget() {
		List<ShareItem> items = new ArrayList<ShareItem>();
		items.add(new SinaShareProvider(context));
		items.add(new ShareProvider(context));
		items.add(new QqShareProvider(context));
		shareWidget.showShares(items, playerState.playItem, true);
		shareToggle.setVisibility(isShareEnabled() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Skipped when there is no play item or media. Otherwise it fills the progress widgets from
	 * the stored state and, for a non-zero position, asks the listener to seek there; position 0
	 * sends no seek, so a fresh start is not repositioned.
	 */
	private void initDuration() {
		if (playerState.playItem != null && playerState.playItem.media != null) {
			Logger.e("DLNASdk_app initDuration: position=" + this.playerState.position + " duration="
					+ this.playerState.duration);

			updateProgress(playerState.position, playerState.duration);
			if (playerState.position != 0) {
				if (listener != null) {
					listener.seekTo(playerState.position);
				}
			}
		}
	}

	/**
	 * Mute shows the bar at 0 while the stored volume stays unchanged, and any non-zero volume is
	 * still sent to the listener. For example, volume 40 with mute on shows 0 but sends 40.
	 */
	private void initVolume() {
		Logger.e("DLNASdk_app initVolume: volume=" + playerState.volume + " mute=" + playerState.mute);

		setVolume(playerState.volume, playerState.mute);

		if (playerState.volume != 0) {
			if (null != listener) {
				listener.setVolume(playerState.volume);
			}
		}
	}

	private boolean isLive() {
		return (playerState != null && playerState.playItem != null && playerState.playItem.getPlayMode() == PlayMode.PLAYMODE_LIVE);
	}

	/**
	 * Unlike isLive, this is also true for channel mode; it decides whether the play-mode toggle
	 * is visible.
	 */
	private boolean isLiveOrChannel() {
		return (playerState != null && playerState.playItem != null && (playerState.playItem.getPlayMode() == PlayMode.PLAYMODE_LIVE || playerState.playItem
				.getPlayMode() == PlayMode.PLAYMODE_CHANNEL));
	}

	/**
	 * Shows the loading overlay and resets progress to 0. setEnabled(false) turns off both the
	 * progress bar and the volume bar.
	 */
	public void showLoading() {
		Logger.e("DLNASdk_app DMCControllerBase start load");
		this.findViewById(R.id.media_controller_loading).setVisibility(VISIBLE);
		setEnabled(false);
		loading = true;
		progressBar.setProgress(0);
	}

	/**
	 * Maps 1 to loop, 2 to random, 3 to single, 4 to join and any other value to order. The same
	 * string goes into text, textOn and textOff, so the label stays the same whatever the toggle's
	 * checked state.
	 */
	public void setPlayModeText(int which) {
		if (playModeToggle != null) {
			switch (which) {
			case 1:
				playModeToggle.setText(context.getResources().getString(R.string.loop_mode));
				playModeToggle.setTextOn(context.getResources().getString(R.string.loop_mode));
				playModeToggle.setTextOff(context.getResources().getString(R.string.loop_mode));
				break;
			case 2:
				playModeToggle.setText(context.getResources().getString(R.string.random_mode));
				playModeToggle.setTextOn(context.getResources().getString(R.string.random_mode));
				playModeToggle.setTextOff(context.getResources().getString(R.string.random_mode));
				break;
			case 3:
				playModeToggle.setText(context.getResources().getString(R.string.single_mode));
				playModeToggle.setTextOn(context.getResources().getString(R.string.single_mode));
				playModeToggle.setTextOff(context.getResources().getString(R.string.single_mode));
				break;
			case 4:
				playModeToggle.setText(context.getResources().getString(R.string.join_mode));
				playModeToggle.setTextOn(context.getResources().getString(R.string.join_mode));
				playModeToggle.setTextOff(context.getResources().getString(R.string.join_mode));
				break;
			default:
				playModeToggle.setText(context.getResources().getString(R.string.order_mode));
				playModeToggle.setTextOn(context.getResources().getString(R.string.order_mode));
				playModeToggle.setTextOff(context.getResources().getString(R.string.order_mode));
				break;

			}
		}

	}

	/**
	 * Values are multiplied by 1000 before formatting: progress 90 and duration 600 pass 90000 and
	 * 600000 to TimeFormatter. The bar's maximum becomes the duration, so its progress is in the
	 * same units, and both values are also stored in playerState.
	 */
	public void updateProgress(int progress, int duration) {

		Logger.e("DLNASdk_app updateProgress position=" + progress + " duration=" + duration);
		progressBar.setMax(duration);
		progressBar.setProgress(progress);
		playerState.duration = duration;
		playerState.position = progress;
		if (!isLive()) {
			progressPending = true;
		}
		positionView.setText(TimeFormatter.formatTime(progress * 1000, false));
		durationView.setText(TimeFormatter.formatTime(duration * 1000, false));
	}

	public void setVolume(int progress, boolean mute) {
		volumeBar.setProgress(mute ? 0 : progress);
	}

	/**
	 * Computes a percentage from the level and scale extras: level 37 of scale 50 gives round(3700
	 * / 50) = 74. If either extra is missing or the scale is 0, level stays -1 and the text reads
	 * -1%. A missing status gives -1, which getBatteryIcon maps to the plain icon. Without an
	 * intent or a bound battery icon nothing changes.
	 */
	public void updateBattery(Intent batteryIntent) {
		int level = -1; // percentage, or -1 for unknown
		if (batteryIntent != null && batteryIcon != null) {
			int rawlevel = batteryIntent.getIntExtra("level", -1);
			int scale = batteryIntent.getIntExtra("scale", -1);
			int status = batteryIntent.getIntExtra("status", -1);
			if (rawlevel >= 0 && scale > 0) {
				level = Math.round((float) (rawlevel * 100) / scale);
			}
			if (batteryText != null) {
				batteryText.setText((level + "%"));
			}
			batteryIcon.setImageResource(getBatteryIcon(status));
			batteryIcon.getDrawable().setLevel(level);
			Logger.debug("Battery:" + level);
			Logger.debug("Battery Status" + status);
		}
	}

	public void setRenderListener(PlayCallback listener) {
		deviceController.setPlayCallback(listener);
	}

	ProgressListener progressListener;
	VolumeListener volumeListener;

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public void setVolumeListener(VolumeListener volumeListener) {
		this.volumeListener = volumeListener;
	}

	public void setListener(DMCController listener) {
		this.listener = listener;
	}

	public void setCallback(DeleteConfirmListener2 callback) {
		this.callback = callback;
	}

	/**
	 * The state must be non-null. It is stored first because every init step reads
	 * this.playerState, and the prev/next step reads its playItem directly. Without a play item
	 * both buttons are disabled; otherwise each follows hasPrevious or hasNext.
	 */
	public void setPlayerState(com.zalnera.androidpad.ui.ms.PlayingDeviceState playerState) {
		if (deviceController != null) {
			if (playerState != null)
				deviceController.setPlayerState(playerState);
		}
		this.playerState = playerState;
		initShareWidget();
		initDuration();
		initVolume();
		initSelect();
		refreshPlayMode();

		PlayItem locallyPlayItem = playerState.playItem;

		if (locallyPlayItem == null) {
			prevButton.setEnabled(false);
			nextButton.setEnabled(false);
		} else {
			prevButton.setEnabled(locallyPlayItem.hasPrevious());
			nextButton.setEnabled(locallyPlayItem.hasNext());
		}

	}

	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
		showError();
	}

	/**
	 * Passing true only updates the widgets; false also asks the listener to resume playback.
	 * While playing, the play button is visible and the lock toggle is checked.
	 */
	public void setPlaying(boolean displayResources) {
		playButton.setVisibility(View.VISIBLE);
		lockToggle.setChecked(true);
		if (!displayResources && listener != null) {
			listener.resumePlayback();
		}
		hidden = false;
	}

	/**
	 * The mirror of setPlaying: it hides the play button and unchecks the lock toggle. When passed
	 * false, it also asks the listener to pause.
	 */
	public void setPaused(boolean loadResources) {
		playButton.setVisibility(View.GONE);
		lockToggle.setChecked(false);
		if (!loadResources && listener != null) {
			listener.pausePlayback();
		}
		hidden = true;
	}

	public boolean isLoading() {
		return loading;
	}

	/**
	 * Re-enables input, but setEnabled still keeps the progress bar off for live items.
	 */
	public void hideLoading() {
		Logger.e("DLNASdk_app DMCControllerBase load Over");
		this.findViewById(R.id.media_controller_loading).setVisibility(GONE);
		loading = false;
		setEnabled(true);
	}

	public void setShareVisible(boolean visible) {
		shareToggle.setChecked(visible);
		shareWidget.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setSelectVisible(boolean visible) {
		selectToggle.setChecked(visible);
		selectWidget.setVisibility(visible ? VISIBLE : GONE);
	}

	public boolean isDragging() {
		return dragging;
	}

	/**
	 * Refreshes the device controller before showing or hiding controlsLayout; the play-mode
	 * toggle's checked state mirrors that visibility.
	 */
	public void setControlsVisible(boolean visible) {
		deviceController.refresh();
		playModeToggle.setChecked(visible);
		controlsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public boolean isReady() {
		return ready;
	}

	// return true if the progressBar is enabled
	public boolean isProgressEnabled() {
		if (progressBar != null) {
			return progressBar.isEnabled();
		}
		return false;
	}

	/**
	 * playMode is shifted by one for setPlayModeText: 0 selects loop, 3 selects join, and any
	 * value outside 0 to 3 shows order. The toggle is visible only for live or channel items.
	 */
	public void refreshPlayMode() {
		if (deviceController != null)
			deviceController.refresh();
		if (playModeToggle != null) {
			setPlayModeText(playerState.playMode + 1);
			playModeToggle.setVisibility(isLiveOrChannel() ? VISIBLE : GONE);
		}
	}

	/**
	 * The select toggle is shown and the selector bound only when the media is a ChannelInfo with
	 * more than one video. For other non-null media, the toggle's visibility is left as it was.
	 * The selector panel is closed in both cases.
	 */
	public void initSelect() {
		if (selectWidget != null) {
			if (playerState != null && playerState.playItem != null) {
				if (playerState.playItem.media != null) {
					ChannelInfo protocol = null;
					if (playerState.playItem.media instanceof ChannelInfo) {
						protocol = (ChannelInfo) playerState.playItem.media;
					}

					if (protocol != null && protocol.getVideoList() != null && protocol.getVideoList().size() > 1) {
						selectToggle.setVisibility(View.VISIBLE);
						selectWidget.bindVideoSet(protocol);
						selectWidget.setOnItemClickListener(new ItemClickListener(this));
					}
					setSelectVisible(false);
				}
			}
		}
	}

	/**
	 * Live items can always be shared, and channel items only when their media is a ChannelInfo
	 * marked shareable. Every other case returns false.
	 */
	public boolean isShareEnabled() {
		if (playerState != null && playerState.playItem != null) {
			if (playerState.playItem.getPlayMode() == PlayMode.PLAYMODE_LIVE) {
				return true;
			} else if (playerState.playItem.getPlayMode() == PlayMode.PLAYMODE_CHANNEL
					&& playerState.playItem.media instanceof ChannelInfo) {
				ChannelInfo protocol = (ChannelInfo) playerState.playItem.media;
				return protocol.isShareable();
			}
		}
		return false;
	}

	/**
	 * Acts only when the video info reports an error. If looking up the message throws, the error
	 * line is hidden instead. When there is no error, the view keeps its current visibility.
	 */
	protected void showError() {
		if (playerState != null && playerState.playItem != null && playerState.playItem.videoInfo != null) {
			if (playerState.playItem.videoInfo.hasError()) {
				int errorCode = playerState.playItem.videoInfo.errorCode;
				String errorMsg = "";
				try {
					errorMsg = ErrorMessages.getMessage(errorCode);
				} catch (Exception e) {
					errorView.setVisibility(View.GONE);
					return;
				}
				errorView.setText(getResources().getString(R.string.video_errormsg) + errorMsg);
				errorView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Formats the current time as a 12-hour clock with AM/PM in the US locale, so 14:05 shows
	 * 02:05 PM.
	 */
	void updateClock() {
		if (clockView != null) {
			long currentTime = System.currentTimeMillis();
			Date date = new Date(currentTime);
			String clockTime = new SimpleDateFormat("hh:mm a", Locale.US).format(date);
			clockView.setText(clockTime);
		}
	}

	@Override
	protected void onFinishInflate() {
		Logger.e("DLNASdk_app controllerbase onFinishInflate start");
		super.onFinishInflate();
		initViews();
		Logger.e("DLNASdk_app controllerbase onFinishInflate end");
	}

	/**
	 * The progress bar is enabled only when input is enabled and the item is not live, so live
	 * streams cannot be seeked; the volume bar simply follows the flag. The null checks cover
	 * calls made before initViews has bound the bars.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		Logger.e("DLNASdk_app seekbarPlayProgress setEnabled=" + enabled);
		if (progressBar != null) {
			if (enabled && !isLive()) {
				progressBar.setEnabled(true);
			} else {
				progressBar.setEnabled(false);
			}

		}

		if (volumeBar != null) {
			volumeBar.setEnabled(enabled);
		}
	}

}
