/*
 * Player overlay controls built on MediaControllerBase, whose inherited fields (playerController,
 * seekBar, time views, buttons) are used here. After inflation, initViews binds the views and
 * attaches one shared click listener and one seek listener. updateProgress rescales the seek bar
 * and calls updateTimeLabels, which shows a clock range for live streams or the position for
 * on-demand video. Showing controls restores the system navigation bar through reflection. Pinned
 * controls bypass the hide timer in resetHideTimer. updatePreview slides a thumbnail bubble along
 * the seek bar.
 */
package com.zalnera.androidpad.ui.videoplayer.control;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.util.DensityUtil2;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.TimeFormatter;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.MediaControllerBase;
import com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidpad.ui.videoplayer.PreviewImage;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class PlayerControlView extends MediaControllerBase {

	private View previewLayout;
	private ImageView previewIcon;
	private TextView previewTime;
	private PreviewImage previewImage;

	private View controlsPanel;
	private View dmcView;

	/**
	 * Set once the reflective visibility listener is installed on the decor view, so later calls
	 * never register a second proxy.
	 */
	private boolean listenerRegistered;

	private OnClickListener clickListener = new PlayerControlClickListener(this);

	protected final SeekBar.OnSeekBarChangeListener seekBarListener = new PlayerSeekBarListener(
			this);

	public PlayerControlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PlayerControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlayerControlView(Context context) {
		super(context);
	}

	/**
	 * For live streams, labels stay unchanged unless live time is available. For on-demand video
	 * only the start label is set, and the end label is left as it was. The live branches skip the
	 * null checks the on-demand branch makes.
	 */
	private void updateTimeLabels(long curPosition, long totalDuration) {

		if (playerController.isLive()) {
			if (playerController.isLiveTimeAvailable()) {
				// With program times the labels are start and start plus length in local HH:mm,
				// e.g. start 20:30 and length 90 min give 20:30 and 22:00.
				if (playerController.hasProgramTime()) {
					long cTime = playerController.getProgramStartTime();
					Calendar cal = GregorianCalendar.getInstance();
					cal.setTimeInMillis(cTime);
					String startTime = String.format("%02d:%02d",
							cal.get(Calendar.HOUR_OF_DAY),
							cal.get(Calendar.MINUTE));
					cal.setTimeInMillis(cTime
							+ playerController.getProgramLength());
					String endTime = String.format("%02d:%02d",
							cal.get(Calendar.HOUR_OF_DAY),
							cal.get(Calendar.MINUTE));
					startTimeView.setText(startTime);
					endTimeView.setText(endTime);
				} else {
					// With server time 12:00, duration 2 h, totalDuration 7,200,000 and
					// curPosition 6,000,000, the start is 10:00 and the end label is 12:00 minus
					// 20 min, i.e. 11:40.
					long remainTime = playerController
							.getServerTime()
							- (totalDuration - curPosition);
					long cTime = playerController
							.getServerTime() - playerController.getDuration();
					Calendar cal = GregorianCalendar.getInstance();
					cal.setTimeInMillis(cTime);
					String startTime = String.format("%02d:%02d",
							cal.get(Calendar.HOUR_OF_DAY),
							cal.get(Calendar.MINUTE));
					cal.setTimeInMillis(remainTime);
					String endTime = String.format("%02d:%02d",
							cal.get(Calendar.HOUR_OF_DAY),
							cal.get(Calendar.MINUTE));
					startTimeView.setText(startTime);
					endTimeView.setText(endTime);
				}
			}
		} else {
			String cTime = TimeFormatter.formatPosition((int) curPosition, false);
			if (startTimeView != null) {
				startTimeView.setText(cTime);
			}
		}
	}

	/**
	 * 在支持宣导航的系统上，隐藏或者显示导航
	 */
	private void setNavigationVisible(boolean visible) {
		// Any Throwable is caught and logged, including a context that is not an Activity or a
		// missing method or field, so showing the controls never fails because of this.
		try {
			View decor = ((Activity) getContext()).getWindow().getDecorView();
			Method getM = View.class.getMethod("getSystemUiVisibility");
			int visibility = (Integer) getM.invoke(decor);
			Field f = View.class.getDeclaredField("SYSTEM_UI_FLAG_HIDE_NAVIGATION");
			int flag = f.getInt(null);
			if (!listenerRegistered) {
				// The flag is set before registering, so a failure during registration is not
				// retried on later calls.
				listenerRegistered = true;
				Class<?> onSystemUiVisibilityChangeListenerClass = Class.forName("android.view.View$OnSystemUiVisibilityChangeListener");
				// A dynamic proxy implements the listener interface, with
				// NavigationVisibilityListener receiving each callback together with the
				// hide-navigation flag.
				InvocationHandler handler = new NavigationVisibilityListener(this, flag);
				Object uiListener = Proxy.newProxyInstance(onSystemUiVisibilityChangeListenerClass.getClassLoader(), new Class[] { onSystemUiVisibilityChangeListenerClass }, handler);
				Method setOnSystemUiVisibilityChangeListenerMethod = View.class.getMethod("setOnSystemUiVisibilityChangeListener", onSystemUiVisibilityChangeListenerClass);
				setOnSystemUiVisibilityChangeListenerMethod.invoke(decor, uiListener);
			}
			// The bar counts as shown when the hide flag bit is clear. System UI visibility is
			// only written when the wanted state differs, and other flag bits are kept by masking.
			boolean navShown = (visibility & flag) == 0;
			if (visible && !navShown) {
				Method setM = View.class.getMethod("setSystemUiVisibility", int.class);
				setM.invoke(decor, visibility & ~flag);
			} else if (!visible && navShown) {
				Method setM = View.class.getMethod("setSystemUiVisibility", int.class);
				setM.invoke(decor, visibility | flag);
			}
		} catch (Throwable e) {
			Logger.error("error when hide navigation", e);
		}
	}

	/**
	 * The views must be inflated before this runs. Each click-driven view shares clickListener,
	 * which must tell them apart by the view it is given.
	 */
	private void initViews() {

		// get views
		titleView = (TextView) findViewById(R.id.player_title);
		previewLayout = findViewById(R.id.video_preview_layout);
		previewIcon = (ImageView) findViewById(R.id.video_preview_icon);
		previewTime = (TextView) findViewById(R.id.video_preview_time);
		previewImage = (PreviewImage) findViewById(R.id.video_preview_image);
		startTimeView = (TextView) findViewById(R.id.player_time_current);
		endTimeView = (TextView) findViewById(R.id.player_time_total);
		seekBar = (SeekBar) findViewById(R.id.player_progress);
		seekBar.setOnSeekBarChangeListener(seekBarListener);

		controlsPanel = findViewById(R.id.player_control_panel);
		controlsPanel.setOnClickListener(clickListener);

		lockButton = findViewById(R.id.player_lock);
		lockButton.setOnClickListener(clickListener);

		toggleButton = (ToggleButton) findViewById(R.id.player_format_changer);
		toggleButton.setOnClickListener(clickListener);

		dmcView = findViewById(R.id.player_dmc);
		dmcView.setOnClickListener(clickListener);

		playToggle = (ToggleButton) findViewById(R.id.player_toggle_play);
		playToggle.setOnClickListener(clickListener);

		prevButton = findViewById(R.id.player_prev_episode);
		nextButton = findViewById(R.id.player_next_episode);
		previewLayout = findViewById(R.id.video_preview_layout);

		initControls();

		// Must follow the dmcView lookup, since it dereferences dmcView.
		updateDmcVisibility();

	}

	/**
	 * Last popup opened by showPopup, checked there so a second popup is not opened while one is
	 * showing.
	 */
	PopupWindow popupWindow;

	final void showPopup() {
		if (popupWindow == null || !popupWindow.isShowing()) {
			// Reset with -1 before opening the popup anchored to toggleButton.
			resetHideTimer(-1);
			popupWindow = PopupFactory.show(toggleButton,
					new PopupDismissListener(this));
		}
	}

	/**
	 * Visible only when DMCUIReceiver.renderers is non-null and non-empty. This is re-evaluated at
	 * init and on every unpinned resetHideTimer.
	 */
	private void updateDmcVisibility() {
		if (DMCUIReceiver.renderers != null && DMCUIReceiver.renderers.size() > 0) {
			dmcView.setVisibility(View.VISIBLE);
		} else {
			dmcView.setVisibility(View.GONE);
		}
	}

	/**
	 * When controls are pinned the base timer is skipped entirely, and if the overlay is visible
	 * onShowControls runs again, which can re-show the navigation bar.
	 */
	@Override
	public void resetHideTimer(int timeout) {
		if (playerController.isControlsPinned()) {
			if (getVisibility() == VISIBLE) {
				onShowControls();
			}
		} else {
			super.resetHideTimer(timeout);
			updateDmcVisibility();
		}
	}

	/**
	 * percent is on a 0–1000 scale. With origin 60 px and usable width 1000 px, percent 500 gives
	 * a left margin of 940 * 500 / 1000 + 60 = 530. The bubble is repositioned before the guard,
	 * so it moves even when it then stays hidden.
	 */
	public void updatePreview(final int percent, long currentPos, long start) {

		// 拖拽条预览效果，起始点需要处理
		int origin = DensityUtil2.dipToPx(viewWidth, 30.0);
		int viewDataWith = DensityUtil2.getScreenWidth(viewWidth) - DensityUtil2.dipToPx(viewWidth, 180.0);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) previewLayout.getLayoutParams();
		lp.leftMargin = (int) ((viewDataWith - origin) * percent / 1000d + origin);
		updateViewLayout(previewLayout, lp);

		if (!isShowing() || playerController == null
				|| playerController.getVideo() == null
				|| playerController.getPlayInfo() == null
				|| playerController.getPlayInfo().imageHost == null
				|| playerController.getPlayInfo().stream == null) {
			return;
		}
		previewLayout.setVisibility(View.VISIBLE);
		// A positive start shows the play icon, while zero or negative shows the pause icon. The
		// time label uses start, but the panorama is loaded at currentPos.
		if (start > 0) {
			previewIcon.setImageResource(R.drawable.video_preview_play_button);
		} else {
			previewIcon.setImageResource(R.drawable.video_preview_pause_button);
		}
		previewTime.setText(TimeFormatter.formatTime(start, true));
		previewImage.loadPanorama(playerController.getVideo().getId(),
				currentPos, playerController.getPlayInfo().imageHost,
				playerController.getPlayInfo().stream.fileName);

	}

	/**
	 * User drags are skipped here. percent is used as a position in the same units as duration,
	 * not as a percentage.
	 */
	@Override
	public void updateProgress(int percent, boolean fromUser) {
		if (fromUser || playerController == null) {
			return;
		}
		int duration = playerController.getDuration();
		if (progressListener != null) {
			progressListener.setDuration(duration);
		}
		if (timeListener != null) {
			timeListener.setDuration(duration);
		}
		if (seekBar != null) {
			// The seek max is capped at 1000. Duration 500 gives max 500 with progress equal to
			// the position. Duration 3,600,000 at position 1,800,000 gives max 1000 and progress
			// 500. maxProgress is long, so the product is computed in long and does not overflow
			// int.
			if (duration > 0 && percent >= 0) {
				if (duration < 1000) {
					maxProgress = duration;
				} else {
					maxProgress = 1000L;
				}
				seekBar.setMax((int) maxProgress);
				seekBar.setProgress((int) (percent * maxProgress / duration));
				int secPercent = playerController.getBufferPercent();
				// Buffer percent is multiplied by 10 to match the 1000 scale, e.g. 45 becomes 450.
				seekBar.setSecondaryProgress(secPercent * 10);
			}
			// Runs even when duration is zero, as long as the seek bar exists.
			updateTimeLabels(percent, duration);
		}
	}

	@Override
	public void setControlsShown(boolean shown) {
		if (shown) {
			if (getVisibility() != View.VISIBLE) {
				setVisibility(View.VISIBLE);
			}
			showControls();
		} else {
			hideControls();
		}
	}

	@Override
	public void onShowControls() {
		super.onShowControls();
		// Only on API 14 or higher and only while the overlay is showing, since
		// setNavigationVisible relies on system UI visibility calls.
		if (Build.VERSION.SDK_INT >= 14 && isShowing()) {
			setNavigationVisible(true);
		}
	}

	/**
	 * When the overlay is not showing, the lock button's click is simulated so the shared click
	 * listener handles it. r only ever hides the button and never shows it again.
	 */
	public void updateLockButton(boolean r) {
		if (!isShowing()) {
			lockButton.performClick();
		}
		if (r) {
			lockButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the inner control area, then calls the base dismiss.
	 */
	public void hideControls() {
		View controlArea = findViewById(R.id.player_control_area);
		controlArea.setVisibility(View.GONE);
		dismiss();
	}

	public void showControls() {
		// Removes queued messages with what 1 from hideHandler before making the control area
		// visible.
		hideHandler.removeMessages(1);
		setVisibility(View.VISIBLE);
		View controlArea = findViewById(R.id.player_control_area);
		controlArea.setVisibility(View.VISIBLE);
	}

	public void hidePreview() {
		if (previewLayout != null) {
			previewLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	public void updateToggleState() {
		// The checked state is the inverse of isPlaying, so checked means playback is not running.
		playToggle.setChecked(!playerController.isPlaying());
	}

	public void hideToggle() {
		toggleButton.setVisibility(GONE);
	}

	/**
	 * Reports only the inner control area's visibility, not this view's own visibility.
	 */
	public boolean isControlsVisible() {
		View controlArea = findViewById(R.id.player_control_area);
		if (controlArea.getVisibility() == View.VISIBLE) {
			return true;
		} else {
			return false;
		}
	}

}
