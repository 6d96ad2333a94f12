package com.zalnera.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Formatter;
import java.util.Locale;

/**
 * The controls over a {@link BaseVideoView}: a panel (made by the subclass) laid over the video's
 * parent (or into the container given) that shows the title, the progress and times, and play/pause, and hides itself after a
 * while. Keys on the panel play/pause, seek and close it.
 */
public abstract class BaseMediaController {

	/** How long the panel stays when shown without a time. */
	public static final int DEFAULT_TIMEOUT_MS = 5000;
	private static final int PROGRESS_MAX = 1000;
	private static final int SEEK_STEP_MS = 10000;

	protected final Context context;
	public BaseVideoView player;
	protected View anchor;
	private ViewGroup container;
	protected View controllerView;

	protected View titleView;
	protected ProgressBar progressBar;
	protected TextView currentTimeView;
	protected TextView endTimeView;
	protected TextView selectionView;
	protected View episodeListView;
	protected View sourceListView;
	protected View nextView;

	protected final StringBuilder formatBuilder = new StringBuilder();
	protected final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

	private boolean showing;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable hideTask = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};
	private final Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			updateProgress();
			if (showing) handler.postDelayed(this, 1000);
		}
	};

	public BaseMediaController(Context context) {
		this.context = context;
	}

	/** The panel's view; the subclass inflates it and binds its views. */
	protected abstract View makeControllerView();

	/** A remote's own key code as a standard one; -1 when it is not remapped. */
	protected int mapKeyCode(int keyCode) {
		return -1;
	}

	public void setMediaPlayer(BaseVideoView player) {
		this.player = player;
	}

	/** The view the panel is laid over: it goes into that view's parent. */
	public void setAnchorView(View anchor) {
		this.anchor = anchor;
	}

	/** The view the panel goes into; null: the anchor's parent. */
	public void setContainer(ViewGroup container) {
		if (showing) hide();
		this.container = container;
	}

	private ViewGroup host() {
		if (container != null) return container;
		return anchor != null && anchor.getParent() instanceof ViewGroup ? (ViewGroup) anchor.getParent() : null;
	}

	public boolean isShowing() {
		return showing;
	}

	public void show() {
		show(DEFAULT_TIMEOUT_MS);
	}

	/** Shows the panel for timeout milliseconds (0: until hidden). */
	public void show(int timeout) {
		ViewGroup host = host();
		if (!showing && host != null) {
			if (controllerView == null) {
				controllerView = makeControllerView();
				controllerView.setFocusable(true);
				controllerView.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						return event.getAction() == KeyEvent.ACTION_DOWN && handleKey(keyCode);
					}
				});
			}
			if (controllerView.getParent() instanceof ViewGroup) {
				((ViewGroup) controllerView.getParent()).removeView(controllerView);
			}
			host.addView(controllerView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			showing = true;
		}
		if (!showing) return;
		updateProgress();
		updatePausePlay();
		updatePlayState();
		updateButtons();
		handler.removeCallbacks(progressTask);
		handler.post(progressTask);
		handler.removeCallbacks(hideTask);
		if (timeout > 0) handler.postDelayed(hideTask, timeout);
	}

	public void hide() {
		handler.removeCallbacks(hideTask);
		handler.removeCallbacks(progressTask);
		if (showing && controllerView != null && controllerView.getParent() instanceof ViewGroup) {
			((ViewGroup) controllerView.getParent()).removeView(controllerView);
		}
		showing = false;
	}

	/** Shows or hides the panel; true when that changed whether it shows. */
	public boolean setControlPanelVisible(boolean visible) {
		if (visible == showing) return false;
		if (visible) {
			show();
		} else {
			hide();
		}
		return showing == visible;
	}

	/** A time in milliseconds as m:ss, or h:mm:ss from an hour on. */
	protected String stringForTime(int timeMs) {
		int totalSeconds = Math.max(0, timeMs) / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		formatBuilder.setLength(0);
		if (hours > 0) {
			return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
		}
		return formatter.format("%02d:%02d", minutes, seconds).toString();
	}

	/** The progress bar and times from the player's position. */
	protected void updateProgress() {
		if (player == null) return;
		int position = player.getCurrentPosition();
		int duration = player.getDuration();
		if (progressBar != null) {
			progressBar.setMax(PROGRESS_MAX);
			progressBar.setProgress(duration > 0 ? (int) (PROGRESS_MAX * (long) position / duration) : 0);
		}
		if (currentTimeView != null) currentTimeView.setText(stringForTime(position));
		if (endTimeView != null) endTimeView.setText(stringForTime(duration));
	}

	/** The play/pause control after the player's state; the subclass draws it. */
	public void updatePausePlay() {
	}

	/** The title's playing/paused look; the subclass draws it. */
	protected void updatePlayState() {
	}

	/** Which buttons show: "next" only when there is a next video. */
	protected void updateButtons() {
		if (nextView != null && player != null) {
			nextView.setVisibility(player.hasNext() ? View.VISIBLE : View.GONE);
		}
	}

	/** Plays or pauses, and shows the panel again. */
	public void doPauseResume() {
		if (player == null) return;
		if (player.isPlaying()) {
			player.pause();
		} else {
			player.start();
		}
		show();
	}

	/** The panel's keys: play/pause, seek back and forth, close. */
	protected boolean handleKey(int keyCode) {
		int mapped = mapKeyCode(keyCode);
		int key = mapped != -1 ? mapped : keyCode;
		switch (key) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
			doPauseResume();
			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_MEDIA_REWIND:
			seekBy(-SEEK_STEP_MS);
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
			seekBy(SEEK_STEP_MS);
			return true;
		case KeyEvent.KEYCODE_BACK:
			if (showing) {
				hide();
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	private void seekBy(int deltaMs) {
		if (player == null) return;
		int duration = player.getDuration();
		int target = Math.max(0, player.getCurrentPosition() + deltaMs);
		if (duration > 0) target = Math.min(target, duration);
		player.seekTo(target, true);
		show();
	}
}
