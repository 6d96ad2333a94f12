/*
 * Shows a player screen for one album. It either adopts the playlist already loaded in the shared
 * player engine or, when started with a Recommend extra, fetches that album's tracks on a
 * background thread and hands the result to PlayerHandler on the main thread. Every view, drawable
 * and layout is found by name through getIdentifier, so onCreate sets resource and pkgName before
 * anything else. Engine progress and state callbacks reach the views through PlayerEventListener,
 * which reads this activity's package-visible fields directly. Playback started from the screen
 * goes through showPlayConformDialog, which asks for confirmation off Wi-Fi unless the SDK already
 * records permission.
 */
package com.lannorix.minifm.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lannorix.minifm.AppException;
import com.lannorix.minifm.LannoRixConfig;
import com.lannorix.minifm.LannoRixSdk;
import com.lannorix.minifm.adapters.TrackAdapter;
import com.lannorix.minifm.api.ApiClient;
import com.lannorix.minifm.media.PlayerEngine;
import com.lannorix.minifm.media.PlayerEngineListener;
import com.lannorix.minifm.media.Playlist;
import com.lannorix.minifm.model.Album;
import com.lannorix.minifm.model.Recommend;
import com.lannorix.minifm.model.Result;
import com.lannorix.minifm.model.Track;
import com.lannorix.minifm.util.BitmapManager;
import com.lannorix.minifm.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own click, list-item and seek bar listener; onClick tells sources apart by resolving
 * each id by name at click time.
 */
public class DTPlayerActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		SeekBar.OnSeekBarChangeListener {
	private static final String TAG = "DTPlayerActivity";
	/**
	 * Intent key under which playRecommend stores the Recommend; getExtraRecommend reads it back
	 * in onCreate.
	 */
	public static final String EXTRA_RECOMMEND = "EXTRA_RECOMMEND";
	// get track list thread state.
	final static int GET_ALBUM_LIST_OK = 200;
	final static int GET_ALBUM_LIST_ERROR = 201;
	// Album Object.
	Album mCurrentAlbum;
	Playlist mPlaylist;
	PlayerEngine mPlayerEnginer;
	Result<Album> albumResult;
	/**
	 * The same list instance is handed to TrackAdapter in onCreate, and PlayerHandler clears and
	 * refills it in place; assigning a new list here would leave the adapter showing the old one.
	 */
	ArrayList<Track> mTrackDataList = new ArrayList<Track>();
	ProgressDialog loadingDialog;
	TrackAdapter mTrackAdapter;
	LannoRixSdk mLannoRixSdk;
	private Recommend mGetRecommend;
	private Thread mGetAlbumTrackListThread;
	private BitmapManager mBitmapManager;
	/**
	 * Set once during onCreate by getHasInstallLannorixAsync and only ever changed to true;
	 * openOrDownloadLannorix uses it to choose between launching and downloading.
	 */
	private boolean isInstallLannoRix = false;
	private PackageManager packageManager;
	private View mMessageBoxLayoutView;
	private ImageButton mMessageBoxCloseBtn;
	private ImageView mPlayerLannorixLogo;
	private ImageView lannorix_logo;
	private ImageView mPlayerAlbumImage;
	private TextView mMessageBoxTitle;
	private TextView mMessageBoxDesc;
	private ListView mPlayerListView;
	private ImageView mActionBtnBack;
	private TextView mActionTextTitle;
	private View mMessageBoxTextLayout;
	TextView mPlayerProgressStartText;
	TextView mPlyaerProgressEndText;
	ImageView mPlayerStateImage;
	SeekBar mSeekBar;
	/**
	 * resource and pkgName are read by every getIdentifier lookup here and in PlayerEventListener,
	 * so they must be assigned before findviews or any engine callback touches a view.
	 */
	Resources resource;
	String pkgName;
	LannoRixConfig config;
	// set event listener.
	private PlayerEngineListener mPlayerEngineListener = new PlayerEventListener(
			this);

	/*
	 * Handles the result of the album track list thread and updates the UI.
	 */
	Handler mHandler = new PlayerHandler(this);

	/**
	 * player the recommend.
	 * 
	 * @param context
	 * @param recommend
	 */
	public static void playRecommend(Context context, Recommend recommend) {
		// The recommend travels as an extra; onCreate then loads its album instead of mirroring
		// the engine's current playlist.
		Intent intent = new Intent(context, DTPlayerActivity.class);
		intent.putExtra(EXTRA_RECOMMEND, recommend);
		context.startActivity(intent);
	}

	/**
	 * find views by id.
	 */
	private void findviews() {
		// Each id is resolved by name under pkgName, so the layout chosen in onCreate must define
		// every name used below.
		mActionTextTitle = (TextView) findViewById(resource.getIdentifier(
				"action_text_title", "id", pkgName));
		mActionBtnBack = (ImageView) findViewById(resource.getIdentifier(
				"action_btn_back", "id", pkgName));
		lannorix_logo = (ImageView) findViewById(resource.getIdentifier(
				"lannorix_logo", "id", pkgName));

		mPlayerAlbumImage = (ImageView) findViewById(resource.getIdentifier(
				"album_image_frame", "id", pkgName));
		// This uses the same id as lannorix_logo, so both fields hold the same view and it gets the
		// click listener twice.
		mPlayerLannorixLogo = (ImageView) findViewById(resource.getIdentifier(
				"lannorix_logo", "id", pkgName));
		mPlayerProgressStartText = (TextView) findViewById(resource
				.getIdentifier("progress_start_time", "id", pkgName));
		mPlyaerProgressEndText = (TextView) findViewById(resource
				.getIdentifier("progress_end_time", "id", pkgName));
		mPlayerStateImage = (ImageView) findViewById(resource.getIdentifier(
				"center_pause_imageview", "id", pkgName));
		mPlayerListView = (ListView) findViewById(resource.getIdentifier(
				"player_listview", "id", pkgName));
		mMessageBoxLayoutView = findViewById(resource.getIdentifier(
				"message_bar", "id", pkgName));
		mMessageBoxCloseBtn = (ImageButton) findViewById(resource
				.getIdentifier("close_message_btn", "id", pkgName));
		mMessageBoxTextLayout = findViewById(resource.getIdentifier(
				"message_text_layout", "id", pkgName));
		mMessageBoxTitle = (TextView) findViewById(resource.getIdentifier(
				"message_text_title", "id", pkgName));
		mMessageBoxDesc = (TextView) findViewById(resource.getIdentifier(
				"message_text_desc", "id", pkgName));
		// startIndex locates the trailing phrase inside the message, and both spans cover from
		// there to the end, so that phrase shows as a yellow link.
		String mMessageBoxDescStr = "如需离线收听，请点击右下角LOGO下载多听FM客户端";
		SpannableString ss = new SpannableString(mMessageBoxDescStr);
		int startIndex = ss.toString().indexOf("多听FM客户端");
		// SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right after the phrase join the span, while
		// text inserted before it does not.
		ss.setSpan(new URLSpan(
				"content://files.example/s1/apk/client.apk"),
				startIndex, startIndex + "多听FM客户端".length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.YELLOW), startIndex, startIndex
				+ "多听FM客户端".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mMessageBoxDesc.setText(ss);
		mSeekBar = (SeekBar) findViewById(resource.getIdentifier(
				"progress_bar", "id", pkgName));
	}

	/**
	 * get the percent of the current track that the given progress covers
	 * 
	 * @param progress
	 *            current progress,in seconds
	 * @return 0~100
	 */
	final int getCurrentPercent(long progress) {
		int percent = 0;
		long duration = getCurrentTrackDuration();
		Log.d(TAG, "getCurrentPercent duration   == " + duration
				+ " seconds  = " + progress);
		if (duration > 0) {
			// Multiplying before the long division keeps whole percents: progress 30 with duration
			// 200 gives 3000 / 200 = 15. A duration of 0 skips this and returns 0 instead of
			// dividing by zero.
			percent = Float.valueOf(100 * progress / duration).intValue();
		}
		Log.d(TAG, "getCurrentPercent percent   == " + percent);
		return percent;
	}

	/**
	 * get the duration of the selected track,in seconds
	 * 
	 * @return
	 */
	final long getCurrentTrackDuration() {
		// Walks engine, playlist and selected track, returning 0 when any link is null;
		// getCurrentPercent then reports 0 and a seek bar drag seeks to 0.
		long duration = 0;
		if (mPlayerEnginer != null) {
			Playlist playlist = mPlayerEnginer.getPlaylist();
			if (playlist != null) {
				Track mTrack = playlist.getSelectedTrack();
				if (mTrack != null) {
					duration = mTrack.getDuration();
				}
			}
		}
		Log.d(TAG, "getCurrentTrackDuration duration   == " + duration);
		return duration;
	}

	/*
	 * get recommend from intent.
	 */
	private void getExtraRecommend() {
		Intent intent = getIntent();
		// mGetRecommend stays null for launches without the extra, which sends onCreate down the
		// path that reuses the engine's playlist.
		if (intent != null && intent.getSerializableExtra(EXTRA_RECOMMEND) != null)
			mGetRecommend = (Recommend) intent.getSerializableExtra(EXTRA_RECOMMEND);
	}

	/**
	 * add some setOnClickListener.
	 */
	private void setListeners() {
		// Must run after findviews has filled these fields; every source reports to onClick, which
		// matches on the resolved id.
		mMessageBoxCloseBtn.setOnClickListener(this);
		mMessageBoxLayoutView.setOnClickListener(this);
		mPlayerLannorixLogo.setOnClickListener(this);
		mPlayerAlbumImage.setOnClickListener(this);
		mActionBtnBack.setOnClickListener(this);
		mPlayerListView.setOnItemClickListener(this);
		mPlayerStateImage.setOnClickListener(this);
		mSeekBar.setOnSeekBarChangeListener(this);
		lannorix_logo.setOnClickListener(this);
		mMessageBoxTextLayout.setOnClickListener(this);
	}

	/**
	 * Runs cdsti at once when the SDK already records permission or the network is Wi-Fi;
	 * otherwise it shows the dialog and runs cdsti only from the continue button. The answer is
	 * stored in the SDK, so after continue later calls skip the dialog, and after stop it is asked
	 * again.
	 */
	final void showPlayConformDialog(final ConformDoSomeThingInterface cdsti) {
		AlertDialog.Builder confirmDialogBuilder = new AlertDialog.Builder(
				DTPlayerActivity.this);
		confirmDialogBuilder.setTitle("温馨提醒");
		confirmDialogBuilder.setMessage("3G环境下播放节目将消耗流量，是否继续？");
		// The negative button is the one that continues and grants permission; the positive button
		// below refuses it.
		confirmDialogBuilder.setNegativeButton("继续播放",
				new AlertDialog.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						mLannoRixSdk.setUserAllowPlay(true);
						if (cdsti != null) {
							cdsti.doSomeThing();
						}
					}
				});

		confirmDialogBuilder.setPositiveButton("停止播放",
				new AlertDialog.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						mLannoRixSdk.setUserAllowPlay(false);
					}
				});
		if (mLannoRixSdk.isUserAllowPlay()
				|| mLannoRixSdk.getNetworkType() == ConnectivityManager.TYPE_WIFI) {
			if (cdsti != null) {
				cdsti.doSomeThing();
			}
		} else {
			confirmDialogBuilder.show();
		}
	}

	/**
	 * update the play's messages
	 */
	final void updatePlayerInfo() {
		// Does nothing until an album is known. Unlike onCreate, it loads the image for any
		// non-null URL, not only ones containing http.
		if (mCurrentAlbum == null)
			return;
		String albumTitle = mCurrentAlbum.getTitle();
		mActionTextTitle.setText(albumTitle != null ? albumTitle : "");
		Log.d(TAG, "mCurrentAlbum.getImageUrl()  ==  "
				+ mCurrentAlbum.getImageUrl());
		if (mPlayerAlbumImage != null && mCurrentAlbum.getImageUrl() != null) {
			mBitmapManager.loadBitmap(mCurrentAlbum.getImageUrl(),
					mPlayerAlbumImage, true);
		}
	}

	public void downLannorix() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.parse("http://files.example/s1/apk/client.apk");
		intent.setData(uri);
		startActivity(intent);
	}

	// ///////////////////////////Over Ride Methods.

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult requestCode = " + requestCode + "data =="
				+ data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		// Ids are resolved by name on every click rather than cached; since both logo fields are
		// one view, the lannorix_logo branch covers taps from either.
		int id = view.getId();

		if (id == resource.getIdentifier("close_message_btn", "id", pkgName)) {
			mMessageBoxLayoutView.setVisibility(View.GONE);
		} else if (id == resource.getIdentifier("lannorix_logo", "id", pkgName)) {
			openOrDownloadLannorix();
		} else if (id == resource.getIdentifier("action_btn_back", "id",
				pkgName)) {
			finish();
		} else if (id == resource.getIdentifier("message_text_layout", "id",
				pkgName)) {
			openOrDownloadLannorix();
		} else if (id == resource.getIdentifier("center_pause_imageview", "id",
				pkgName)
				|| id == resource.getIdentifier("album_image_frame", "id",
						pkgName)) {
			// The center button and the album art both toggle: a playing engine pauses at once,
			// while resuming goes through the network confirmation.
			if (mPlayerEnginer != null) {
				if (mPlayerEnginer.isPlaying()) {
					mPlayerEnginer.pause();
				} else {
					showPlayConformDialog(new ConformDoSomeThingInterface() {

						@Override
						public void doSomeThing() {
							// Re-checked because the action may run later, from the dialog button,
							// rather than inside this click.
							if (mPlayerEnginer != null) {
								mPlayerEnginer.play();
							}
						}
					});
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// resource and pkgName come first because setContentView, findviews and the drawable
		// lookup below all resolve names through them.
		loadingDialog = new ProgressDialog(this);
		resource = getResources();
		pkgName = getPackageName();
		config = LannoRixConfig.getIntance(this);
		mLannoRixSdk = LannoRixSdk.getInstance();
		if (mLannoRixSdk != null) {
			mLannoRixSdk.setHadInMiniLannorix(true);
		}
		packageManager = getPackageManager();
		mLannoRixSdk.setPlayerEngineListener(mPlayerEngineListener);
		mPlayerEnginer = mLannoRixSdk.getPlayerEngineInterface();
		// The default album drawable is decoded once here and given to BitmapManager, which is
		// used for every album image load on this screen.
		mBitmapManager = new BitmapManager(BitmapFactory.decodeResource(
				resource, resource.getIdentifier(
						"dtmini_default_player_album_image", "drawable",
						pkgName)));
		setContentView(resource.getIdentifier("dtmini_activity_player",
				"layout", pkgName));
		findviews();
		setListeners();
		// Despite its name this runs synchronously, so the installed-package scan happens on the
		// main thread during onCreate.
		getHasInstallLannorixAsync();
		mTrackAdapter = new TrackAdapter(this, mTrackDataList);
		mPlayerListView.setAdapter(mTrackAdapter);
		getExtraRecommend();
		// Without a recommend, the screen mirrors what the engine already holds: its album and
		// track list are copied into the adapter's list.
		if (mGetRecommend == null) {
			if (mPlayerEnginer != null) {
				Playlist playlist = mPlayerEnginer.getPlaylist();
				if (playlist != null) {
					mCurrentAlbum = playlist.getAlbum();
					if (mTrackDataList.size() == 0) {
						mTrackDataList.addAll(playlist.getAllTrackList());
					}
				}
				if (mCurrentAlbum != null) {
					mActionTextTitle.setText(mCurrentAlbum.getTitle());
					// Only URLs containing http are fetched; anything else shows the bundled
					// default image.
					if (!StringUtils.isEmpty(mCurrentAlbum.getImageUrl())
							&& mCurrentAlbum.getImageUrl().contains("http")) {
						mBitmapManager.loadBitmap(mCurrentAlbum.getImageUrl(),
								mPlayerAlbumImage, true);
					} else {
						mPlayerAlbumImage.setImageResource(resource
								.getIdentifier(
										"dtmini_default_player_album_image",
										"drawable", pkgName));
					}
				}
			}
			mTrackAdapter.notifyDataSetChanged();
			updatePlayerInfo();
		}
		// With a recommend, the title and image come from it immediately, while the tracks arrive
		// later through mHandler.
		if (mGetRecommend != null) {
			mActionTextTitle.setText(mGetRecommend.getName());
			if (!StringUtils.isEmpty(mGetRecommend.getImageUrl())
					&& mGetRecommend.getImageUrl().contains("http")) {
				mBitmapManager.loadBitmap(mGetRecommend.getImageUrl(),
						mPlayerAlbumImage, true);
			} else {
				mPlayerAlbumImage.setImageResource(resource.getIdentifier(
						"dtmini_default_player_album_image", "drawable",
						pkgName));
			}
			mGetAlbumTrackListThread = new GetAlbumTrackListThread(this,
					mGetRecommend.getAlbumId());
			if (mGetAlbumTrackListThread != null && loadingDialog != null) {
				loadingDialog.setMessage("节目列表加载中");
				loadingDialog.setIndeterminate(true);
				// Cancelling the loading dialog stops the engine and closes the screen; the loader
				// thread is not stopped, and its message still reaches mHandler.
				loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface arg0) {
						if (mPlayerEnginer != null) {
							mPlayerEnginer.stop();
						}
						finish();
					}
				});
				// Showing the dialog before starting the thread makes the handler's dismiss always
				// follow the show.
				loadingDialog.show();
				mGetAlbumTrackListThread.start();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, final int i,
			long l) {
		// i is the row in mTrackDataList and is passed to skipTo unchanged; in both onCreate paths
		// that list holds the playlist's tracks in playlist order.
		showPlayConformDialog(new ConformDoSomeThingInterface() {

			@Override
			public void doSomeThing() {
				if (mPlayerEnginer != null) {
					mPlayerEnginer.skipTo(i);
				}
				if (mTrackAdapter != null) {
					mTrackAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags seek; setProgress calls from the engine callbacks arrive with fromUser
		// false and are ignored, so seeking doesn't feed back into itself.
		if (fromUser && mPlayerEnginer != null) {
			float max = seekBar.getMax();
			float pre = max > 0 ? progress * max / max : 0;
			Log.d(TAG, "pre =  onProgressChanged" + pre + "progress  == "
					+ (float) progress + "    max == " + max);
			long duration = getCurrentTrackDuration();
			// pre equals progress whenever max > 0, so currentTime is progress * duration / max
			// seconds: max 100, progress 25 and duration 200 give 50 s, sent as 50000 ms.
			long currentTime = Double.valueOf(pre * duration / max).longValue();
			Log.d(TAG, "currentTime =  onProgressChanged" + currentTime);
			mPlayerEnginer.seekto(Long.valueOf(currentTime).intValue() * 1000);
		}
	}

	@Override
	protected void onResume() {
		// The SDK flag marks that playback was cut off by a switch to mobile data; when it is set,
		// a dialog that back cannot dismiss tells the user, and its button closes the screen.
		boolean from_notification = false;
		if (mLannoRixSdk != null) {
			from_notification = mLannoRixSdk.isIs3GSaveBreaked();
			mLannoRixSdk.setHadInMiniLannorix(true);
		}
		Log.d(TAG, "onCreate  = from_notification flag = " + from_notification);
		if (from_notification) {
			AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
			mBuilder.setTitle("温馨提醒");
			mBuilder.setMessage("网络切换到3G，音频停止播放。");
			mBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// finish only schedules the close, so the notification with this fixed id is
					// still cancelled right after it.
					finish();
					NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					if (manager != null) {
						manager.cancel(19870908);
					}
				}
			});
			mBuilder.setCancelable(false);
			mBuilder.show();
			// Cleared right after showing, so the dialog appears once per event and not on every
			// resume.
			mLannoRixSdk.setIs3GSaveBreaked(false);
		}

		super.onResume();
	}

	/**
	 * Seeking already happens in onProgressChanged, so the start and end of a drag need no work.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	public void openLannorix() {
		Intent intent = new Intent();
		// Explicit component; when that package or activity is absent, startActivity throws
		// ActivityNotFoundException, which openOrDownloadLannorix catches.
		intent.setClassName("com.lannorix.fm",
				"com.lannorix.fm.activity.SplashActivity");
		startActivity(intent);
	}

	private void openOrDownloadLannorix() {
		// Launching is tried only when the scan found the package, and any exception from it opens
		// the download page instead.
		if (isInstallLannoRix)
			try {
				openLannorix();
			} catch (Exception e) {
				downLannorix();
			}
		else
			downLannorix();
	}

	/**
	 * get is have installed Lannorix client.
	 */
	private void getHasInstallLannorixAsync() {
		// GET_UNINSTALLED_PACKAGES also lists packages removed with their data kept. The flag can
		// therefore be true when the client can't be launched, and openOrDownloadLannorix falls back
		// to downloading in that case.
		if (packageManager != null) {
			List<PackageInfo> installedPackages = packageManager
					.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
			// A linear scan that stops at the first match; no match leaves the flag false.
			Iterator<PackageInfo> inst_pks = installedPackages.iterator();

			while (inst_pks.hasNext()) {

				PackageInfo pk = inst_pks.next();
				// This local pkgName shadows the field of the same name inside the loop; the field
				// is left untouched.
				String pkgName = pk.packageName;
				if (pkgName.equals("com.lannorix.fm")) {
					isInstallLannoRix = true;
					break;
				}
			}
		}
	}

	/**
	 * A deferred action given to showPlayConformDialog, which may run it at once or later from the
	 * dialog's button.
	 */
	interface ConformDoSomeThingInterface {
		public void doSomeThing();
	}

	/**
	 * Fills the activity's album fields off the main thread, then reports through mHandler, which
	 * fills the track list the list view shows, so all UI work happens on the main thread. It
	 * keeps a strong reference to the activity until run() ends.
	 */
	static class GetAlbumTrackListThread extends Thread {
		private int albumId;
		final DTPlayerActivity activity;

		GetAlbumTrackListThread(DTPlayerActivity activity, int albumId) {
			this.activity = activity;
			this.albumId = albumId;
		}

		@Override
		public void run() {
			Message msg = Message.obtain();
			try {
				activity.albumResult = ApiClient.getInstance().getAlbumTrackLists(
						albumId);
				// When the result is null, msg.what is still OK and mCurrentAlbum keeps its value,
				// which onCreate never sets on the recommend path, so PlayerHandler shows no
				// tracks.
				if (activity.albumResult != null) {
					activity.mCurrentAlbum = activity.albumResult.getData();
				}
				msg.what = GET_ALBUM_LIST_OK;
			} catch (AppException e) {
				msg.what = GET_ALBUM_LIST_ERROR;
				msg.obj = e;
			}
			activity.mHandler.sendMessage(msg);
			super.run();
		}
	}
}
