/*
 * Hosts full-screen TV playback. onCreate records a start time and builds the video, subtitle,
 * loading and controller views. handleIntent then turns the launching Intent into PlayParams for
 * the video view, and the activity finishes when that fails. A broadcast receiver is registered
 * after a successful start, and handleCommand applies integer-keyed commands such as pause, seek
 * and volume from a Bundle. onPause finishes the activity, so playback never continues in the
 * background; finish stops playback and onDestroy unregisters the receiver and dismisses dialogs.
 */
package com.zalnera.androidtv.ui.player;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.ppmedia.MeetSDK;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalnera.android.data.config.ConfigManager;
import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.DMCEventGroup;
import com.zalnera.android.util.Base64Util;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.UrlUtils;
import com.zalnera.androidpad.utils.FeatureUtil;
import com.zalnera.androidtv.R;
import com.zalnera.androidtv.ui.player.subtitle.SubtitleTextView;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;

public class TVPlayerActivity extends BaseActivity {

	TVVideoView videoView;
	private SubtitleTextView subtitleView;
	private TVMediaLoading loadingView;
	private BroadcastReceiver actionReceiver = new ActionReceiver(this);
	/**
	 * elapsedRealtime captured in onCreate; handleIntent stamps it into each PlayParams it
	 * accepts, including those from later intents.
	 */
	private long startTime = 0;
	
	private void setVolumePercent(int percent) {
		AudioManager audiomanager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
		int maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    	// The percentage scales the music stream's maximum with integer division, e.g. max 15 at
    	// 40 percent gives 15 * 40 / 100 = 6; FLAG_SHOW_UI shows the system volume panel.
    	audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume * percent / 100,AudioManager.FLAG_SHOW_UI);
	}
	void handleCommand(Bundle extras) {
		// Commands carry an int key and an optional arg0; unknown keys match no case and do
		// nothing.
		int key = extras.getInt("key");
		switch (key) {
		case 2: // pause
			if (videoView != null) {
				videoView.pausePlayback();
 			}
			break;
		case 3: // resume
			if (videoView != null) {
				videoView.resumePlayback();
 			}
			break;
		case 4: // stop
			if (videoView != null) {
				videoView.setParams((PlayParams)null);
 			}
			finish();
			break;
		case 5: // seek
			int pos = extras.getInt("arg0");
			if (videoView != null) {
				videoView.seekTo(pos, true);
 			}
			break;
		case 6:
			int vol = extras.getInt("arg0");
			setVolumePercent(vol);
			break;
		case 7: // mute
			boolean muted = extras.getBoolean("arg0");
			setMuted(muted);
			break;
		}
		
	}
	
	private void loadSubtitleFor(String filepath) {
		// A subtitle must share the media file's base name: for /sdcard/movies/film.mkv, dir is
		// /sdcard/movies and file is film, so film.chs.srt or film.ass qualify. A path whose last
		// slash follows its last dot has no extension and is skipped.
		int dotOff = filepath.lastIndexOf(".");
		int slashOff = filepath.lastIndexOf("/");
		if (slashOff > dotOff) return;
		String dir = filepath.substring(0, slashOff);
		String file = filepath.substring(slashOff+1, dotOff);
		File folder = new File(dir);
		String[] files = folder.list(); 
		// list() returns null when dir is not a readable directory, as with a path taken from a
		// non-file URL, and then no subtitle is loaded.
		if (files==null) return;
		String chosen = null;
		for(int i=0;i<files.length;i++) {
			if (files[i].startsWith(file + ".")
					&& !files[i].equalsIgnoreCase(filepath)
					&& (files[i].endsWith("srt") || files[i].endsWith("ass"))) {
				// Checked per file in list order: the first candidate containing chs, cht or eng
				// after its first character ends the search; otherwise the last matching candidate
				// is kept. List order thus decides between language-tagged files.
				if (files[i].lastIndexOf("chs")>0) {
					chosen = dir + "/" + files[i];
					break;
				}
				if (files[i].lastIndexOf("cht")>0) {
					chosen = dir + "/" + files[i];
					break;
				}
				if (files[i].lastIndexOf("eng")>0) {
					chosen = dir + "/" + files[i];
					break;
				}
				chosen = dir + "/" + files[i];
			}
		}
		
		if (chosen!=null) {
			subtitleView.setDataSource(chosen);
		}
		
	}
	
	private void setMuted(boolean muted) {
		AudioManager audiomanager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
		int maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    	// Unmuting sets half the maximum, e.g. 15 / 2 = 7, not the earlier level.
    	audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, muted ? 0 : (maxVolume/2) , AudioManager.FLAG_SHOW_UI);
    	
	}
	
	private AlertDialog createExitDialog() {
		AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage(R.string.error_general);
		builder.setPositiveButton(R.string.button_retry, new ExitConfirmListener(this));
		builder.setNegativeButton(R.string.button_cancel, new ExitCancelListener(this));
		// Not cancelable, so the back key can't dismiss it; the user must pick retry or cancel.
		builder.setCancelable(false);
		return builder.create();
	}
	
	private void initViews() {
		// content
		setContentView(R.layout.pptv_tv_player_activity);
		// video view
		videoView = (TVVideoView) findViewById(R.id.video_view);
		View controllerContainer = findViewById(R.id.player_controller_container);
		videoView.setControllerContainer(controllerContainer);
		// loading view
		subtitleView = (SubtitleTextView)findViewById(R.id.player_subtitle);
		LayoutInflater inflater = getLayoutInflater();
		PlayParams params = (PlayParams) getIntent().getSerializableExtra("params");
		// The extended loading layout with its web page is used only when the launching params
		// carry loading events.
		if (params!=null && params.loadingInfo!=null && params.loadingInfo.hasEvents()) {
			loadingView = (TVMediaLoading) inflater.inflate(R.layout.pptv_tv_loading_ext, null);
			ArrayList<DMCEventGroup> subs = (ArrayList<DMCEventGroup>) params.loadingInfo.getEventGroups();
			Iterator<DMCEventGroup> it = subs.iterator();
			while(it.hasNext()) {
				DMCEventGroup sub = it.next(); 
				// Each non-empty group calls startLoading again, so with several groups the last
				// group's title and first event URL are the ones left. Each call also starts
				// another speed monitor thread.
				if (sub.events.size()!=0) {
					loadingView.setTitle(sub.title);
					loadingView.setPageUrl(((DMCEvent) sub.events.get(0)).url);
					loadingView.startLoading(true);
				}
			}
		} else {
			loadingView = (TVMediaLoading) inflater.inflate(R.layout.pptv_tv_loading, null);
		}
		//media controller
		TVMediaController mediaController = new TVMediaController(this);
		videoView.setController(mediaController);
		ViewGroup rl = (ViewGroup) videoView.getParent(); 
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT
		);
		rl.addView(loadingView,rlp);
		loadingView.bringToFront();
		loadingView.show("");
		videoView.mediaLoadingView = loadingView;
		// Points the media SDK at this app's private data directory before handleIntent starts any
		// playback.
		MeetSDK.AppRootDir = "/data/data/"+getPackageName() + "/";
		MeetSDK.setPlayerStatus( 0 );
	}
	
	private boolean handleIntent(){
		Intent intent = getIntent();
		if(intent==null)return false;
		// Every handled intent, including those from onNewIntent, shows the loading overlay again
		// first.
		if(loadingView!=null)
			loadingView.show("");
		
		String action = intent.getAction();
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = intent.getData();
			if (uri == null) {
				return false;
			}
			Logger.info("uri:" + uri);
			String scheme = uri.getScheme();
			// Only type ppvod (becomes "3", reads start_pos) and zalnera2 (becomes "4") are
			// accepted. Any other type is rejected.
			if ("pptv".equals(scheme) && "player".equals(uri.getHost())) {
				String type = uri.getQueryParameter("type");
				String channel_id = uri.getQueryParameter("channel_id");
				String video_id = uri.getQueryParameter("video_id");
				String source = uri.getQueryParameter("source");
				
				String start_pos = uri.getQueryParameter("start_pos");
				PlayParams params = new PlayParams();
				params.platform = "26";
				params.source = source;
				params.channelId = channel_id;
				params.videoId = video_id;
				if ("ppvod".equals(type)) {
					params.startPosition = UrlUtils.parseInt(start_pos);
					params.type = "3";
				} else if ("zalnera2".equals(type)) {
					params.type = "4";
				} else {
					return false;
				}
				videoView.setParams(params);
				
				params.setStartTime(startTime);
				
				return true;
			} else if ("pptvs".equals(scheme)) {
				// The payload runs from after the prefix up to the first &, and the & tail passes
				// through unchanged. For prefix + ENC&start_pos=10, temp is ENC&start_pos=10 and
				// query is 3. ENC is URL-decoded, then Base64Util-decoded to D, and the URI is
				// rebuilt as prefix + D&start_pos=10.
				final String PPTVS = "pptvs://";
				int header = PPTVS.length();
				String temp = uri.toString().substring(header);
				Logger.debug("path:" + temp);
				
				int query = temp.indexOf("&");
				String encodedUri;
				if (query > 0) {
					encodedUri = temp.substring(0,query);
				} else {
					encodedUri = temp;
				}
				
				Logger.debug("path encodedUri:" + encodedUri);
				// A decoding step that throws is logged and leaves the string from the previous
				// step, and parsing goes on with it.
				try{
					encodedUri = URLDecoder.decode(encodedUri,"UTF-8");
				}  catch (Exception e) {
					Logger.error(e.toString(),e);
				}
				Logger.debug("path urldecode:" + encodedUri);

				try {
					encodedUri = Base64Util.decode(encodedUri,"zalnera");
				} catch (Exception e) {
					Logger.error(e.toString(),e);
				}
				Logger.debug("path PPTVBase64 decode:" + encodedUri);
				
				String decodeUri = query > 0 ? (encodedUri + temp.substring(query)) : encodedUri; 
				uri = Uri.parse(PPTVS+decodeUri);
				
				Logger.debug("uri decode:" + uri.toString());
				
				String type = uri.getQueryParameter("type");
				String channel_id = uri.getQueryParameter("channel_id");
				String video_id = uri.getQueryParameter("video_id");
				String source = uri.getQueryParameter("source");
				
				String start_pos = uri.getQueryParameter("start_pos");
				PlayParams params = new PlayParams();
				params.platform = "26";
				params.source = source;
				params.channelId = channel_id;
				params.videoId = video_id;
				if ("ppvod".equals(type)) {
					params.startPosition = UrlUtils.parseInt(start_pos);
					params.type = "3";
				} else if ("zalnera2".equals(type)) {
					params.type = "4";
				} else {
					return false;
				}
				videoView.setParams(params);
				
				params.setStartTime(startTime);
				
				return true;
				
			} else {
				// others
				if (videoView != null) {
					// Any other scheme is played as a direct URL; for file URIs the filesystem
					// path is searched for a subtitle beside the media.
					PlayParams params = new PlayParams();
					params.url = uri.toString();
					params.setStartTime(startTime);
					videoView.setParams(params);
					loadSubtitleFor("file".equals(scheme) ? uri.getPath() : params.url);
					videoView.setSubtitleView(subtitleView);
				}
				return true;
			}
		} else {
			// Intents without ACTION_VIEW must carry a Serializable params extra that passes
			// isValid; otherwise the caller finishes the activity.
			PlayParams params = (PlayParams) intent.getSerializableExtra("params");
			if(params==null || !params.isValid()){ 
				Logger.info("params == null || !params.isValid()");
				return false;
			}
			params.setStartTime(startTime);
			videoView.setParams(params);
		}
		return true;
		
			
	}
	
	private void registerActionReceiver() {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.zalnera.dlna.dmr.ACTION_DMR_TV");
			filter.addAction("android.media.VOLUME_CHANGED_ACTION");
			filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			filter.addAction(Intent.ACTION_USER_PRESENT);
			// Registration failures are swallowed, and the activity then runs without the
			// receiver.
			registerReceiver(actionReceiver, filter);    		
    	} catch (Exception e) {}
    }
	
	final int getVolumePercent() {
		AudioManager audiomanager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
		int maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
		Logger.info("MUSIC: max : "+maxVolume+",  current : "+currentVolume);
		// Multiplying before dividing keeps precision: current 6 of max 15 gives 600 / 15 = 40
		// percent.
		int percent = 100 * currentVolume/ maxVolume;
		return percent;
	}
	
	private void unregisterActionReceiver() {
		try {
			// unregisterReceiver throws for a receiver never registered, as after handleIntent
			// failed in onCreate; the exception is swallowed.
			unregisterReceiver(actionReceiver);
		} catch (Exception e) {}
   	}
	
	public Dialog createErrorDialog() {
		Dialog dialog = null;
		try {
			AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
			builder.setTitle(R.string.app_name);
			builder.setMessage(R.string.error_couldnt_reposition);
			builder.setPositiveButton(R.string.button_confirm, new ErrorRetryListener(this));
			builder.setNegativeButton(R.string.button_close, null);
			dialog = builder.create();
		} catch (Exception e) {
			Logger.info(e.toString());
		}
		return dialog;
	}
	
	protected void releasePlayer() {
		ViewGroup parent = (ViewGroup)videoView.getParent();
		if(parent!=null){
			parent.removeAllViews();
		}
		unregisterActionReceiver();
		try {
			// dismissDialog throws for an id that was never shown, so each id is dismissed on its
			// own and failures are logged.
			dismissDialog(2);
		} catch (Exception e) {
			Logger.info(e.toString());
		}
		try {
			dismissDialog(1);
		} catch (Exception e) {
			Logger.info(e.toString());
		}
		
		// The exit broadcast is sent only when the update flag from the config manager is enabled.
		if(FeatureUtil.isEnabled(
				ConfigManager.getInstance(this).getString("update")
			)
		){
			sendBroadcast(new Intent("com.android.tcl.videoexit"));
		}
	}
	
	@Override
	public void finish() {
		if (null != videoView) {
			// Every exit path, including the stop command and onPause, stops playback here first.
			videoView.stopPlayback(true);
		}
		super.finish();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		startTime = SystemClock.elapsedRealtime();
		// Views must exist before handleIntent, which hands params to videoView and shows the
		// loading overlay.
		initViews();
		
		if(!handleIntent()){
			finish();
		}else{
			registerActionReceiver();
		}
		
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Id 2 is the reposition error dialog and id 1 the retry/cancel exit dialog; any other id
		// yields null.
		switch (id) {
		case 2: // errors
			dialog = createErrorDialog();
			break;
		case 1:
			dialog = createExitDialog();
			break;
		}
		return dialog;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.info("onDestroy");
		releasePlayer();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (intent != null) {
			// A relaunch from recents while a player already exists is ignored, so the current
			// playback keeps running.
			if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
				if (videoView != null && videoView.player != null) {
					Logger.debug("this activity is being launched from history (longpress home key).");
					return;
				}

			}

			setIntent(intent);
			if(!handleIntent()){
				finish();
			}
			
		}

	}
	@Override
	protected void onPause() {
		super.onPause();
		Logger.info("onPause");
		// Any pause that is not already a finish ends the activity, so leaving the screen stops
		// playback.
		if(!isFinishing()) finish();
	}
	@Override
	protected void onResume() {
		super.onResume();
		Logger.info("onResume");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.info("onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.info("onStop");
	}
	

}
