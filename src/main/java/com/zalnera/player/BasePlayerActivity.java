/*
 * Base for a full-screen player screen that plays a file or http URI arriving in a VIEW intent and
 * finishes when none is playable. onCreate sets the window flags, runs the subclass's initPlayer,
 * which must assign videoView and loadingView, then handleIntent, then registers a USER_PRESENT
 * receiver. onNewIntent stops the current stream and reruns handleIntent on the new intent.
 * Playback pauses in onPause and resumes in onResume unless the keyguard is up. onDestroy stops
 * playback and unregisters the receiver.
 */
package com.zalnera.player;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;

public abstract class BasePlayerActivity extends BaseActivity implements
		PlaybackListener, ControlListener, ScreenListener, SeekDragListener {

	protected BaseVideoView videoView;

	protected BaseMediaLoading loadingView;

	/**
	 * 停止播放器并注销广播接收器
	 */
	protected void releaseResources() {
		if (videoView != null) {
			videoView.stopPlayback();
		}
		unregisterUserPresentReceiver();
	}

	/**
	 * 处理播放Intent
	 * 
	 * @return 播放地址是否有效
	 */
	protected boolean handleIntent() {
		boolean valid = false;
		Intent intent = getIntent();
		if (intent != null) {
			// 显示加载中UI
			if (loadingView != null) {
				// The empty message clears any earlier text and makes the overlay visible before
				// the URI is checked.
				loadingView.showMessage("");
			}
			if (Intent.ACTION_VIEW.equals(intent.getAction())) {
				Uri uri = getIntent().getData();

				if (uri != null) {
					Logger.e("uri:" + uri);
					String scheme = uri.getScheme();

					// The comparison is exact and case-sensitive, so "https", "content" or "HTTP"
					// URIs leave valid false and the activity finishes.
					if ("file".equals(scheme) || "http".equals(scheme)) {
						if (videoView != null) {

							videoView.play(null, uri, "");
						}
						// Set even if videoView is null, so a missing player does not make the
						// activity finish.
						valid = true;
					}
				}
			}
		}
		return valid;
	}

	final void resumePlayback() {
		if (videoView != null) {
			videoView.resume();
		}
	}

	/**
	 * 初始化视频播放器，在onCreate中调用
	 */
	protected abstract void initPlayer();

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Window features and flags are applied before initPlayer runs.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 播放器初始化
		initPlayer();

		// 处理播放Intent
		boolean valid = handleIntent();
		// Registration below still happens after finish(), and onDestroy unregisters the receiver.
		if (!valid) {
			finish();
		}

		registerUserPresentReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.e("onDestroy");
		releaseResources();
	}

	/**
	 * 接收onNewIntent，切换播放
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// called when player activity is already launched
		setIntent(intent);
		if (videoView != null) {
			// The old stream is stopped before the new URI is played.
			videoView.stopPlayback();
		}
		boolean valid = handleIntent();
		if (!valid) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.e("onPause");
		if (videoView != null) {
			videoView.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.e("onResume");
		// While the keyguard restricts input, onResume does not resume the video.
		boolean isLocked = isScreenLocked(this);
		if (!isLocked) {
			resumePlayback();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.e("onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.e("onStop");
	}

	public static final boolean isScreenLocked(Context pContext) {
		KeyguardManager lKeyguardManager = (KeyguardManager) pContext
				.getSystemService(Context.KEYGUARD_SERVICE);
		return lKeyguardManager.inKeyguardRestrictedInputMode();
	}

	/**
	 * Built once per activity instance and passed this activity.
	 */
	private BroadcastReceiver userPresentReceiver = new UserPresentReceiver(
			this);

	/**
	 * Failures are swallowed, so registration errors go unnoticed.
	 */
	protected void registerUserPresentReceiver() {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.USER_PRESENT");
			registerReceiver(userPresentReceiver, filter);
		} catch (Exception e) {
		}
	}

	/**
	 * Unregistering a receiver that is not registered throws IllegalArgumentException, which is
	 * swallowed, so repeated calls are harmless.
	 */
	protected void unregisterUserPresentReceiver() {
		try {
			unregisterReceiver(userPresentReceiver);
		} catch (Exception e) {
		}
	}

}
