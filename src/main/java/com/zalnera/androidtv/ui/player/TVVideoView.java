/*
 * Android TV video view that drives playback from a PlayParams object, picks how to open each
 * source, and mirrors player state to the DLNA renderer service through sendDmrCommand intents.
 * Callers hand in params with setParams, which stops and saves any current item before
 * prepareAndPlay chooses among local file, network checks, direct URL or a background
 * PendingPlayThread for online play. Player callbacks (onPrepared, onError, onCompletion,
 * buffering and seek events) forward to PlayParams for statistics and history, while start and
 * pause update the handler message 1, subtitles and the loading view. stopPlayback is the shared
 * teardown path used by setParams, errors, completion and episode changes.
 */
package com.zalnera.androidtv.ui.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.ppmedia.MediaInfo;
import android.ppmedia.MeetSDK;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zalnera.android.data.config.ConfigManager;
import com.zalnera.android.data.history.PlayHistoryStore;
import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidpad.ui.download.provider.SourcePrefixProvider;
import com.zalnera.androidpad.ui.videoplayer.VideoPlayerHelper;
import com.zalnera.androidpad.utils.FeatureUtil;
import com.zalnera.androidtv.ui.player.subtitle.SubtitleTextView;
import com.zalnera.androidtv.utils.PlaybackUtils;
import com.zalnera.dlna.dmr.DMRSdkService;
import com.zalnera.player.BaseVideoView;
import com.zalnera.player.PlayerEvent;
import com.zalnera.player.SystemPlayer;

import java.io.File;
import java.util.List;

public class TVVideoView extends BaseVideoView {

	/**
	 * Set to SystemPlayer on every prepareAndPlay call and passed to playWithPlayer for local
	 * files that isVp6Video accepts.
	 */
	static Class currentPlayerClass;

	/**
	 * Only the exact value "3" makes stopPlayback call PlaybackUtils.release.
	 */
	String playType;
	
	protected PlayParams playParams;
	private boolean isPlayTest = false;

	/**
	 * Non-null while an online source is being resolved; prepareAndPlay starts no second thread
	 * while it is set, and stopPlayback cancels it.
	 */
	PendingPlayThread pendingThread;

	public TVMediaLoading mediaLoadingView;

	private Handler playHandler = new PlayerHandler(this);

	/**
	 * Started by openVideo for channelType "4" and cancelled, by interrupt plus the cancelled
	 * flag, in onPrepared, stopPlayback and before a restart.
	 */
	private PreloadThread preloadThread;

	private SubtitleTextView subtitleView;

	public TVVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private String withProviderPrefix(String title, int sourceType) {
		String sourcePrefix = SourcePrefixProvider.getSourcePrefix(getContext(), sourceType);
		// A null prefix leaves the title unchanged.
		if (sourcePrefix != null) {
			title = sourcePrefix + title;
		}
		return title;
	}

	private void adjustVolume(int delta) {
		AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, delta, AudioManager.FLAG_SHOW_UI);
	}

	/**
	 * Both overloads send the same action with command code under "key" and the value under
	 * "arg0"; only the extra's type differs.
	 */
	public static void sendDmrCommand(Context context, int what, int arg0) {
		Intent service = new Intent(context, DMRSdkService.class);
		service.setAction("com.zalnera.dlna.dmr.ACTION_DMR_TV");
		service.putExtra("key", what);
		service.putExtra("arg0", arg0);
		context.startService(service);
	}

	public static void sendDmrCommand(Context context, int what, boolean arg0) {
		Intent service = new Intent(context, DMRSdkService.class);
		service.setAction("com.zalnera.dlna.dmr.ACTION_DMR_TV");
		service.putExtra("key", what);
		service.putExtra("arg0", arg0);
		context.startService(service);
	}

	/**
	 * A zero or negative position saves nothing; the record id is the URL's hashCode, so the same
	 * URL maps to the same history entry, and any store failure is only logged.
	 */
	public static void saveHistory(Context context, PlayParams params, long time) {
		if (time > 0) {
			PlayHistoryStore store = new PlayHistoryStore(context);
			try {
				VideoInfo item = new VideoInfo();
				item.setId(params.url.hashCode());
				item.setTitle(params.getTitle());
				store.save(item, new DMCEvent(), time, params.url, 0, true);
			} catch (Exception e) {
				Logger.e(e.toString());
			}
		}
	}

	static {
		// A failure to load the native library is swallowed so the class still loads.
		try {
			System.loadLibrary("ppbox-armandroid-r4-gcc44-mt-1.1.0");
		} catch (Throwable e) {
		}
	}

	/**
	 * Outside the Vp6 channel this always returns true; inside it, true needs an existing file
	 * whose media info has a video name starting with "vp6" or a format name starting with "vp8",
	 * compared in lower case.
	 */
	private boolean isVp6Video(String path) {
		if (FeatureUtil.isVp6Channel(ConfigManager.getInstance(getContext()).getString("update"))) {
			File file = new File(path);
			if (!file.exists())
				return false;
			MediaInfo mediaInfo2 = MeetSDK.getMediaDetailInfo(file);
			if (mediaInfo2 == null)
				return false;
			if (mediaInfo2.getVideoName() != null
					&& (mediaInfo2.getVideoName().toLowerCase().startsWith("vp6") || mediaInfo2.getFormatName()
							.toLowerCase().startsWith("vp8"))) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}
	
	private boolean isTypeThree(){
		return !TextUtils.isEmpty(playType) && "3".equals(playType);
	}

	/**
	 * For types "2" and "3" the zero-based episode index is shown one-based and padded to two
	 * digits, so index 0 gives "Title(第01集)"; for types "4" and "210548" the episode name is
	 * appended in parentheses.
	 */
	private String buildTitle() {
		String ret = playParams.video.getTitle();
		if ("2".equals(playParams.video.getType()) || "3".equals(playParams.video.getType())) {
			ret += "(" + "第" + String.format("%02d", playParams.getEpisodeIndex() + 1) + "集)";
		} else if ("4".equals(playParams.video.getType()) || "210548".equals(playParams.video.getType())) {
			ret += "(" + playParams.video.episodeName + ")";
		}
		return ret;
	}

	@Override
	protected void onBufferingStart() {
		super.onBufferingStart();

		if (playParams != null) {
			playParams.onBufferingStart();
		}
	}

	@Override
	protected void onBufferingEnd() {
		super.onBufferingEnd();
		if (playParams != null) {
			playParams.onBufferingEnd();
		}
	}

	@Override
	public String getVideoTitle() {
		// Order matters: an online channel name wins, then the last path segment of a local file,
		// then the built video title; anything else yields an empty string.
		if (playParams != null) {
			if (playParams.isOnlinePlay() && playParams.channel != null) {
				return withProviderPrefix(playParams.channel.info.name, playParams.sourceType);
			}
			if (playParams.isLocalFile()) {
				List<String> paths = Uri.parse(playParams.url).getPathSegments();
				if (!paths.isEmpty()) {
					return paths.get(paths.size() - 1);
				}
			}
			if (playParams.video != null && playParams.video.isValid()) {
				return withProviderPrefix(this.buildTitle(), playParams.sourceType);
			}
		}
		return "";
	}

	/**
	 * Stopping first saves history and statistics for the old params before they are replaced.
	 */
	public void setParams(PlayParams params) {
		stopPlayback(true);
		playParams = params;
		prepareAndPlay(false);
	}

	public void setSubtitleView(SubtitleTextView view) {
		this.subtitleView = view;
		if (this.subtitleView != null) {
			this.subtitleView.setVideoView(this);
		}
	}

	@Override
	protected void onPrepared(PlayerEvent playerEvent) {
		super.onPrepared(playerEvent);

		sendDmrCommand(getContext(), 12, getDuration());

		Logger.e("onPrepared");

		if (preloadThread != null) {
			preloadThread.interrupt();
			preloadThread.cancelled = true;
			preloadThread = null;
		}

		this.playParams.setDuration(getDuration());
		StatisticsAgent.onEvent(getContext(), "detail_ok_play");
		// A one-shot startPosition is consumed and reset to 0; otherwise the saved history
		// position is used.
		if (playParams != null && playParams.recordsHistory() && !playParams.skipHistorySeek) {
			long seekTime = 0;
			if (playParams.startPosition > 0) {
				seekTime = playParams.startPosition;
				playParams.startPosition = 0;
			} else {
				seekTime = VideoPlayerHelper.getHistoryPosition(getContext(), playParams.video,
						playParams.getHistoryKey());
			}

			// Positions within the last 5 seconds restart from 0, and every seek lands 5 seconds
			// early: with a 600000 ms duration, 598000 becomes 0 then -5000 and no seek happens,
			// while 60000 seeks to 55000.
			if (getDuration() > 0 && seekTime >= getDuration() - 5000)
				seekTime = 0;
			seekTime -= 5000;// 提早5秒打开视频

			if (seekTime > 0) {
				seekTo((int) seekTime, false);
			}
		} else if (playParams != null && playParams.isLocalFile()) {
			long seekTime = VideoPlayerHelper.getHistoryPosition(getContext(),
					playParams.url);

			if (seekTime >= getDuration() - 5000)
				seekTime = 0;
			seekTime -= 5000;// 提早5秒打开视频

			if (seekTime > 0) {
				seekTo((int) seekTime, false);
			}
		}

		start();
		
		// The skip flag only suppresses the history seek for one prepare, so it is cleared after
		// playback starts.
		playParams.skipHistorySeek = false;
	}

	/**
	 * A marker file named "ForPlayTest!@#" in the video's directory makes onCompletion loop to the
	 * start; a path without "/" throws inside the try and leaves the flag unchanged.
	 */
	void checkPlayTestFile(String path) {
		try {
			String parent = path.substring(0, path.lastIndexOf("/"));
			File file = new File(parent + "/ForPlayTest!@#");
			if (file != null && file.exists()) {
				isPlayTest = true;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void stopPlayback(boolean cleanStartPosition) {
		// History is saved before super.stopPlayback so getCurrentPosition and getDuration still
		// reflect the item being stopped.
		if (playParams != null && playParams.recordsHistory()) {
			VideoPlayerHelper.saveHistoryPosition(getContext(),
					playParams.video, playParams.getHistoryKey(), getCurrentPosition(), getDuration());
		}

		if (playParams != null && playParams.isLocalFile()) {
			saveHistory(getContext(), playParams, getCurrentPosition());
		}

		if (preloadThread != null) {
			preloadThread.interrupt();
			preloadThread.cancelled = true;
			preloadThread = null;
		}

		if (playParams != null) {
			playParams.onPlayStopped();
		}
		Logger.e("stopPlayback:" + cleanStartPosition);

		playHandler.removeMessages(1);
		sendDmrCommand(getContext(), 11, 1);
		sendDmrCommand(getContext(), 12, 0);
		sendDmrCommand(getContext(), 10, 0);

		if (pendingThread != null) {
			pendingThread.interrupt();
			pendingThread.cancelled = true;
			pendingThread = null;
		}

		if (playParams != null) {
			playParams.sendStatistics(getContext(), 1, null,
					getDuration());
		}
		
		if(isTypeThree()){
			PlaybackUtils.release();
		}

		if (subtitleView != null) {
			subtitleView.stop();
		}

		super.stopPlayback(cleanStartPosition);
	}

	@Override
	public boolean seekTo(int msec, boolean bm) {
		// The DMR position update and onSeek run only when the base seek reports success.
		if (super.seekTo(msec, bm)) {
			sendDmrCommand(getContext(), 10, getCurrentPosition());
			if (playParams != null) {
				playParams.onSeek();
			}
			return true;
		} else {
			return false;
		}

	}

	@Override
	protected boolean onError(PlayerEvent playerEvent, int framework_err,
			int impl_err) {
		// Error statistics are sent before stopPlayback, which itself sends its own statistics
		// with code 1.
		if (playParams != null) {
			playParams.sendStatistics(getContext(), 2,
					"105", getDuration());
		}
		StatisticsAgent.onEvent(getContext(), "detail_fail_play");
		stopPlayback(true);

		// For online play the next source type is tried in place; -1 means none remain, so a toast
		// is shown and the activity finishes, and the method reports the error as handled in every
		// case.
		if (playParams != null && playParams.isOnlinePlay()) {
			int newPlayer = playParams.nextSourceType(playParams.sourceType);
			if (newPlayer != -1) {
				playParams.setSourceType(newPlayer);
				prepareAndPlay(false);
				return true;
			}
		}

		Toast.makeText(getContext(), 2131362252, Toast.LENGTH_LONG)
				.show();
		((Activity) getContext()).finish();
		return true;
	}

	@Override
	protected void onCompletion(final PlayerEvent playerEvent) {
		// In play-test mode the video loops by seeking to 0 instead of completing.
		if (isPlayTest) {
			seekTo(0,false);
		} else {
			super.onCompletion(playerEvent);
			if (playParams != null) {
				playParams.sendStatistics(getContext(), 0,
						null, getDuration());
			}

			stopPlayback(true);

			// Autoplays the next episode when one exists, otherwise closes the activity.
			if (playParams != null && hasNext()) {
				playNext();
			} else {
				((Activity) getContext()).finish();
			}
		}
	}

	/**
	 * The confirmed flag skips the mobile-network dialog; callers pass false for normal starts so
	 * dialog 1 is shown on a mobile connection.
	 */
	public void prepareAndPlay(boolean confirmed) {
		if (FeatureUtil.isVp6Channel(ConfigManager.getInstance(getContext())
				.getString("update"))) {
			setCompatibleMode(true);
		}

		if (playParams != null) {
			playParams.prepare();
		}

		currentPlayerClass = SystemPlayer.class;

		// Nothing is restarted while a player is already in a playback state.
		if (isInPlaybackState()) {
			Logger.e("isInPlaybackState");
			return;
		}

		if (playParams == null) {
			Logger.e("params==null");
			return;
		}

		if (!playParams.isValid()) {
			Logger.e("!params.isValid()");
			return;
		}

		playParams.onLoadStart();

		StatisticsAgent.onEvent(getContext(), "play_uv");

		// Branches are checked in order: local file, no network, unconfirmed mobile network,
		// direct URL, then online resolution through PendingPlayThread.
		if (playParams.isLocalFile()) {
			checkPlayTestFile(playParams.url);
			if (!isInPlaybackState()) {
				if (mediaLoadingView != null) {
					mediaLoadingView.setLoadingText("");
				}
			} else {
				return;
			}

			if (isVp6Video(playParams.url)) {
				playWithPlayer(currentPlayerClass, playParams.url);
			} else {
				playUrl(playParams.url);
			}
		} else if (!NetworkUtil.isNetworkAvailable(getContext())) {
			Logger.debug("无网络");
			if (!isInPlaybackState()) {
				Toast.makeText(getContext(), 2131361794,
						Toast.LENGTH_SHORT).show();
				((Activity) getContext()).finish();
			} else
				return;
		} else if (!confirmed && NetworkUtil.isMobileNetwork(getContext())) {
			if (isInPlaybackState())
				stopPlayback(true);
			((Activity) getContext()).showDialog(1);
		} else if (playParams.isDirectPlay()) {
			if (!isInPlaybackState()) {
				if (mediaLoadingView != null) {
					mediaLoadingView.setLoadingText("");
				}
			} else {
				return;
			}
			playUrl(playParams.url);
		} else if (playParams.isOnlinePlay()) {
			if (!isInPlaybackState() && pendingThread == null) {
				if (mediaLoadingView != null) {
					mediaLoadingView.setLoadingText("");
				}
				pendingThread = new PendingPlayThread(this);
				pendingThread.start();
			}
		}
	}

	@Override
	public boolean canPause() {
		// Live streams cannot pause, and canSeekBackward and canSeekForward reuse this rule.
		return (playParams == null || !playParams.isLive());
	}

	@Override
	protected void onSeekComplete(PlayerEvent playerEvent) {
		super.onSeekComplete(playerEvent);

		if (subtitleView != null) {
			subtitleView.seek(getCurrentPosition());
		}

		if (playParams != null) {
			playParams.onSeekComplete();
		}
	}

	@Override
	public boolean hasPrevious() {
		return playParams != null ? playParams.hasPrevious() : false;
	}

	@Override
	public boolean hasNext() {
		return playParams != null ? playParams.hasNext() : false;
	}

	@Override
	public void toggleDisplayMode() {
		// Any value other than 0 switches back to 0, so the mode alternates between 0 and 1.
		if (displayMode == 0) {
			displayMode = 1;
		} else {
			displayMode = 0;
		}
		requestLayout();

		if (controller != null && controller.isShowing()) {
			controller.hide();
		}
	}

	@Override
	public void playPrevious() {
		if (this.hasPrevious() && playParams != null) {
			stopPlayback(true);
			playParams.movePrevious();
			prepareAndPlay(false);
		}
	}

	public void playNext() {
		if (this.hasNext() && playParams != null) {
			stopPlayback(true);
			playParams.moveNext();
			prepareAndPlay(false);
		}
	}

	@Override
	public boolean canSeekBackward() {
		return canPause();
	}

	@Override
	public boolean canSeekForward() {
		return canPause();
	}

	@Override
	protected boolean openVideo() {
		boolean ret = super.openVideo();

		if (ret) {
			if (mediaLoadingView != null) {
				mediaLoadingView.setLoadingText("");
			}

			if (playParams != null) {
				// Only channelType "4" gets a preload thread, and any previous one is cancelled
				// first so at most one runs.
				if ("4".equals(playParams.channelType)) {
					if (preloadThread != null) {
						preloadThread.interrupt();
						preloadThread.cancelled = true;
						preloadThread = null;
					}

					preloadThread = new PreloadThread(this);
					preloadThread.start();
				}

				playParams.onLoadStart();
			}
		}
		return ret;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When D-pad volume is enabled, up and down change the music stream volume by one step
		// with the system UI, and key code 223 toggles the display mode.
		if (FeatureUtil.useDpadVolume()) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
				adjustVolume(-1);
				return true;
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
				adjustVolume(1);
				return true;
			} else if (event.getKeyCode() == 223) {
				toggleDisplayMode();
				return true;
			}
		}
		if (FeatureUtil.isTclChannel(ConfigManager.getInstance(getContext()).getString("update"))) {
			int keyCode1 = event.getKeyCode();
			// These key codes launch the menu intent but still fall through to the base handler.
			if (keyCode1 == 803 || keyCode1 == 356 || keyCode1 == 2012
					|| keyCode1 == 410 || keyCode1 == 206) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.tcl.show3dmenu");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Matching key-up events are consumed so the base view does not act on the D-pad keys
		// already used for volume.
		if (FeatureUtil.useDpadVolume()
				&& (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event
						.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)) {
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void pause() {
		super.pause();
		sendDmrCommand(getContext(), 11, 2);
		playHandler.removeMessages(1);
		if (playParams != null) {
			playParams.onPlayStopped();
		}
	}

	@Override
	public boolean start() {
		boolean ret = super.start();

		// The loading view is hidden even if the base start fails.
		if (mediaLoadingView != null) {
			mediaLoadingView.hide();
		}

		if (ret) {
			// The load timer is stopped once and cleared, so loadTime records only the first
			// successful start after loading.
			if (playParams.loadTimer != null) {
				playParams.loadTimer.stop(true);
				playParams.loadTime = playParams.loadTimer.getElapsed();
				playParams.loadTimer =  null;
			}
			sendDmrCommand(getContext(), 11, 3);

			// Removing before sending keeps a single message 1 queued; pause and stopPlayback
			// remove it again.
			playHandler.removeMessages(1);
			playHandler.sendEmptyMessage(1);

			if (playParams != null) {
				playParams.onPlayStarted();
			}

			if (subtitleView != null) {
				subtitleView.startRender();
			}
		}

		return ret;
	}
}
