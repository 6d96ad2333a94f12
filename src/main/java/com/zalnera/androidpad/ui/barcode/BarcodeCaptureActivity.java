/*
 * Runs the camera scan screen and acts on each decoded code. onResume builds a CameraManager and
 * either opens the camera at once or waits for surfaceCreated; initCamera2 then opens the driver
 * and creates the CaptureHandler. handleDecode takes each decoded Result and sorts it into one of
 * five kinds: desktop payloads posted to resultHandler, remote-login codes (LoginTask, going
 * through LoginActivity when there is no session), media-server codes (DmpBrowserActivity), share
 * links (VideoPlayerFragmentActivity), or a plain result dialog. onPause closes the camera and
 * drops the handler, so each resume starts a fresh capture cycle, while the remote broadcast
 * receiver lives from onCreate to onDestroy.
 */
package com.zalnera.androidpad.ui.barcode;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.Base64;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.barcode.camera.CameraManager;
import com.zalnera.androidpad.ui.login.LoginActivity;
import com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmp.DmpBrowserActivity;
import com.zalnera.androidpad.ui.ms.remote.RemoteClientUIReceiver;
import com.zalnera.androidpad.ui.share.ShareInfo;
import com.zalnera.androidpad.ui.share.ShareUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 扫描二维码的入口activity
 */
public class BarcodeCaptureActivity extends BaseActivity implements
		SurfaceHolder.Callback {

	/**
	 * Created in initCamera2 when none exists, and quit and nulled in onPause, so it is null while
	 * paused and before the surface exists.
	 */
	CaptureHandler captureHandler;
	/**
	 * Filled by handleDecode from a Base64 payload; both id and name must be non-empty for the
	 * scan to count as a desktop result.
	 */
	String scannedId;
	String scannedName;
	/**
	 * Holds the whole text of a scan that starts with "XMB:"; any non-empty value sends
	 * DECODE_DESKTOP_SUCCEEDED.
	 */
	String barcodeXmbText;
	/**
	 * Set only from a SCAN intent in onResume and passed to each new CaptureHandler.
	 */
	Map<DecodeHintType, ?> decodeHints;
	String characterSet;
	private ScanSource scanSource;
	CameraManager cameraManager;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; it decides whether onResume opens the
	 * camera itself or waits for the callback.
	 */
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private BeepManager beepManager;
	private MediaPlayer mediaPlayer;
	private SurfaceHolder surfaceHolder;

	/** 环境光强管理 */
	private AmbientLightManager ambientLightManager;

	/**
	 * 遥控器uuid
	 */
	String uuid = "";

	/** 登陆界面请求码 */
	private final int loginRequestCode = 12;

	/**
	 * 遥控器广播接收
	 */
	private BroadcastReceiver remoteReceiver = new CaptureBroadcastReceiver(
			this);

	/** 解码格式 */
	Collection<BarcodeFormat> decodeFormats;

	/**
	 * 处理扫描结果的handler
	 */
	final Handler resultHandler = new ResultHandler(this);

	/** 是否开启声音 */
	private boolean playBeep;
	/** 是否震动设备 */
	private boolean vibrate;
	/** 返回按钮 */
	private Button backButton;

	/** 是否扫描完成的通知 */
	private static final int DECODE_DESKTOP_SUCCEEDED = 1;

	/** 震动时长 */
	private static final long VIBRATE_DURATION = 200L;

	/**
	 * 提取url参数
	 * 
	 * @param url
	 *            扫描二维码内容
	 * @return 作为提取url的内容
	 */
	private HashMap<String, String> parseQuery(String url) {
		// Everything after the first '?' is taken as the query, and with no '?' the whole text is
		// split; for example "x?uuid=ab&type=login" gives {uuid=ab, type=login}.
		int index = url.indexOf("?");
		if(index>=0 && index < url.length())
			url = url.substring(index + 1);
		Logger.error("remote login url: " + url);
		String[] params = url.split("&");
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		for (String s : params) {
			String[] dd = s.split("=");
			// Pairs with no '=' or an empty value are dropped, "a=b=c" keeps only "b", and a later
			// duplicate key overwrites an earlier one.
			if (dd.length > 1) {
				paramsMap.put(dd[0], dd[1]);
			}
		}
		// Never null; text with no usable pair gives an empty map.
		return paramsMap;
	}

	/**
	 * 发送扫描结果消息
	 * 
	 * @param barcode
	 *            二维码图片
	 * @param rawResult
	 *            扫描原始结果
	 */
	private void sendDecodeMessage(Bitmap barcode, Result rawResult) {
		// Only a non-null result is posted, so the call from initCamera2, which passes null for
		// both, posts nothing.
		if (resultHandler != null && rawResult != null) {
			Message message = Message.obtain(resultHandler,
					2131361804, rawResult);
			resultHandler.sendMessage(message);
		}
	}

	/**
	 * 拍摄界面初始化
	 * 
	 * @param surfaceHolder
	 *            拍摄界面的surfaceHolder
	 */
	private void initCamera2(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// A surface callback that arrives after the camera is already open must not open it twice,
		// so the method just returns.
		if (cameraManager.isOpen()) {
			Logger.error("initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		try {
			cameraManager.openDriver(surfaceHolder);
			// An existing handler is kept; a new one is built only after onPause has nulled it.
			if (captureHandler == null) {
				captureHandler = new CaptureHandler(this, decodeFormats,
						decodeHints, characterSet, cameraManager);
			}
			sendDecodeMessage(null, null);
		} catch (IOException ioe) {
			Logger.error(ioe.getMessage());
			showExitDialog();
		} catch (RuntimeException e) {
			Logger.error("Unexpected error initializing camera");
			showExitDialog();
		}
	}

	/**
	 * @param url
	 *            打开dlna设备，如果不存在，则提示
	 */
	private void openDmsDevice(String url) {
		Logger.error("barcode content: " + url);
		HashMap<String, String> paramsMap = parseQuery(url);
		if (paramsMap != null && paramsMap.size() > 0) {
			// If other parameters parse but there is no uuid key, uuid becomes null; if nothing
			// parses, the uuid from an earlier scan is kept.
			uuid = paramsMap.get("uuid");
			Logger.error("barcode uuid: " + uuid);
		}
		// The media browser opens only when DMCUIReceiver knows the server; it starts at objectid
		// "0" and gets the uuid as its device key.
		if (DMCUIReceiver.findServer(uuid) == null) {
			Logger.error("barcode currentDevice == null");
			showDeviceNotFoundDialog();
		} else {
			Logger.error("barcode currentDevice != null");
			Intent i = new Intent(this, DmpBrowserActivity.class);
			i.putExtra("device", uuid);
			i.putExtra("objectid", "0");
			this.startActivity(i);
		}
	}

	/**
	 * Plays beep sound and vibrates. 对发出的声音进行定义，并设定振动。
	 */
	private void playBeepAndVibrate() {
		// Sound needs both the playBeep flag and a player; vibration lasts VIBRATE_DURATION, 200
		// ms.
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = ((Vibrator) getSystemService(VIBRATOR_SERVICE));
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * 拍摄界面退出对话框，引导用户退出拍摄界面，重新扫描
	 */
	final void showExitDialog() {
		// Return goes to CancelDialogListener and retry goes to RetryDialogListener, both bound to
		// this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.barcode_scan_exit);
		builder.setNegativeButton(R.string.barcode_return,
				new CancelDialogListener(this));
		builder.setPositiveButton(R.string.barcode_retry,
				new RetryDialogListener(this));
		builder.show();
	}

	/**
	 * 设备不在线时的提示框
	 */
	private void showDeviceNotFoundDialog() {
		// The only button goes to FinishDialogListener and the back key goes to BackKeyListener,
		// both bound to this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.device_offline);
		builder.setPositiveButton(R.string.exit, new FinishDialogListener(this));
		builder.setOnKeyListener(new BackKeyListener(this));
		builder.show();
	}

	/**
	 * 处理扫描结果
	 */
	public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
		// Id and name are cleared first, so a payload from an earlier scan cannot satisfy the
		// desktop check below.
		inactivityTimer.onActivity();
		beepManager.playBeepSound();
		scannedId = null;
		scannedName = null;
		try {
			String objString = rawResult.getText();
			Logger.debug("objString:" + objString);
			// Text with the "XMB:" prefix is kept whole and is not decoded.
			if (objString.startsWith("XMB:")) {
				barcodeXmbText = objString;
			} else {
				// Non-XMB text must be Base64-encoded UTF-8 "key=value&..." pairs. Any failure
				// is caught below and leaves id and name null, so the scan falls through to the
				// later branches.
				String obj = new String(Base64.decode(objString), "UTF-8");
				Logger.debug("obj:" + obj);

				String[] pairs = obj.split("&");
				Map<String, String> map = new HashMap<String, String>();
				for (String pair : pairs) {
					try {
						// Each value is URL-decoded; a pair without '=' throws inside this inner
						// try and only that pair is skipped, e.g. "id=5&x&name=A%20B" gives id "5"
						// and name "A B".
						String[] kv = pair.split("=");
						map.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
					} catch (Exception e) {
						Logger.error(e.getMessage());
					}
				}

				scannedId = map.get("id");
				scannedName = map.get("name");
				Logger.debug(scannedId + "|" + scannedName);
			}
		} catch (Throwable e) {
			Logger.error(e.toString(), e);
		}

		inactivityTimer.onActivity();
		viewfinderView.drawResultBitmap(barcode);
		playBeepAndVibrate();
		// The preview is stopped before dispatch, so it stays stopped whichever branch runs below.
		cameraManager.stopPreview();

		String content = rawResult.getText();
		Logger.error("remote login content: " + content);
		// Desktop results go to resultHandler as DECODE_DESKTOP_SUCCEEDED; every other code is
		// matched by substring on the raw text below.
		if (!TextUtils.isEmpty(barcodeXmbText)
				|| (!TextUtils.isEmpty(scannedId) && !TextUtils
						.isEmpty(scannedName))) {
			resultHandler.sendEmptyMessage(DECODE_DESKTOP_SUCCEEDED);
		} else {
			// 远程遥控登陆相应内容处理
			if (content != null && content.contains("type=login")) { // 判断是否为遥控器登陆二维码
				HashMap<String, String> paramsMap = parseQuery(content);
				if (paramsMap != null && paramsMap.size() > 0) {
					uuid = paramsMap.get("uuid");
					Logger.error("remote login uuid: " + uuid);
				}
				// With a session, LoginTask runs now; without one, LoginActivity is started and
				// onActivityResult runs LoginTask once a session exists.
				if (UserSession.isLoggedIn(this)) {
					new LoginTask(this).execute("");
				} else {
					Logger.error("remote login 跳登陆界面: " + uuid);
					Intent i = new Intent(BarcodeCaptureActivity.this,
							LoginActivity.class);
					i.putExtra("barcode_from", true); // 二维码所得请求信息
					startActivityForResult(i, loginRequestCode);
				}
			} else if (content != null && content.contains("type=dmslist")) { // 判断是否为dlna连接二维码
				openDmsDevice(content);
			} else {
				String valueString = rawResult.getText();
				AlertDialog.Builder builder = new AlertDialog.Builder(this)
						.setTitle(R.string.scan_result).setMessage(valueString)
						.setNegativeButton(R.string.last_scan_dismiss,
								new DismissDialogListener(this));
				// The dialog is not cancelable, so it closes only through its buttons.
				builder.setCancelable(false);
				if (valueString.startsWith("http://")
						|| valueString.startsWith("https://")) {
					// Only links with these two show-path prefixes go to the player; other http or
					// https links get an OK button that opens them through OpenUrlDialogListener.
					if (valueString.startsWith("http://v.ixraren.com/show/")
							|| valueString.startsWith("http://m.ixraren.com/show/")) {
						HashMap<String, String> paramsMap = parseQuery(valueString);
						// The share id is the text between the last '/' and the last '.', e.g.
						// ".../show/abc.html?x=1" gives "abc". Without a '.' after the last '/',
						// it ends at the '?' or the end of the link.
						int idStart = valueString.lastIndexOf("/") + 1;
						int idEnd = valueString.lastIndexOf(".");
						if (idEnd < idStart) {
							int queryStart = valueString.indexOf("?", idStart);
							idEnd = queryStart >= 0 ? queryStart : valueString.length();
						}
						ShareInfo shareInfo = ShareUtils
								.parseShareInfo(valueString.substring(
										idStart, idEnd));
						Video video = new Video();
						video.setVid(shareInfo.getVideoId());

						ChannelInfo channel = new ChannelInfo();
						int channelId = shareInfo.getChannelId();
						// A channel id of 0 is taken as missing, and the video id is used as the
						// channel id instead.
						if (channelId != 0) {
							channel.setChannelId(channelId);
						} else {
							channel.setChannelId(shareInfo.getVideoId());
						}

						// -1 means no start position. rcc_starttime must be a plain integer, or
						// it is ignored.
						int playPostion = -1;
						String pos = paramsMap.get("rcc_starttime");
						if(pos != null && !"".equals(pos)){
							try {
								playPostion = Integer.parseInt(pos);
							} catch (NumberFormatException e) {
								Logger.error(e.getMessage());
							}
						}
						Intent intent = new Intent();
						intent.putExtra("view_from", 34);
						intent.putExtra("videoPlayer_Video", video);
						intent.putExtra("videoPlayer_ChannelInfo", channel);
						intent.putExtra("play_position", playPostion);
						intent.setClass(this, VideoPlayerFragmentActivity.class);
						startActivity(intent);
						// The activity finishes and returns here, so no result dialog is shown for
						// a share link.
						finish();
						return;
					}
					// Link text is replaced by the formatted open-link prompt; non-link text keeps
					// the raw text and only the dismiss button.
					builder.setMessage(getString(R.string.msg_open_url,
							valueString));
					builder.setPositiveButton(android.R.string.ok,
							new OpenUrlDialogListener(this, valueString));
				}

				builder.show();
			}
		}
	}

	/**
	 * 注册遥控器广播接收监听
	 * 
	 * @param register
	 *            是否执行接收监听
	 */
	public void registerRemoteReceiver(boolean register) {
		// Registering in onCreate and unregistering in onDestroy must stay paired, because Android
		// throws IllegalArgumentException when unregistering a receiver that is not registered.
		if (register) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.zalnera.androidpad.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_FUNCTION_CALLBACK");
			this.registerReceiver(remoteReceiver, filter);
		} else {
			this.unregisterReceiver(remoteReceiver);
		}
	}

	CameraManager getCameraManager() {
		return cameraManager;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Null while paused and until initCamera2 succeeds.
	 */
	public Handler getCaptureHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.refresh();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalnera.android.util.BaseActivity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.error("remote login requestcode: " + requestCode
				+ " resultCode: " + resultCode);
		// The result code is ignored; LoginTask runs only when the login request returns and a
		// session now exists, so a cancelled login does nothing.
		if (requestCode == loginRequestCode && UserSession.isLoggedIn(this)) {
			Logger.error("remote login getLogin: "
					+ UserSession.isLoggedIn(this));
			new LoginTask(this).execute("");
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.barcode_activity_capture);

		Window window = getWindow();
		// Keeps the screen on while the preview is showing.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		ambientLightManager = new AmbientLightManager(this);
		beepManager = new BeepManager(this);

		backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(new BackClickListener(this));

		// The remote SDK is set up and the receiver registered once per activity instance; the
		// unregister in onDestroy matches this.
		RemoteClientUIReceiver.initSdk(this);
		registerRemoteReceiver(true);
	}

	/** {@inheritDoc} */
	@Override
	protected void onDestroy() {
		registerRemoteReceiver(false);
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	/** {@inheritDoc} */
	@Override
	protected void onPause() {
		// Quitting and nulling the handler makes the next initCamera2 build a new one around the
		// new CameraManager.
		if (captureHandler != null) {
			captureHandler.quit();
			captureHandler = null;
		}
		inactivityTimer.onPause();
		ambientLightManager.stop();
		// The camera is released on every pause, and onResume creates a new CameraManager.
		cameraManager.closeDriver();
		// If the surface was never created, the callback is removed so that a late surfaceCreated
		// cannot open the camera while paused.
		if (!hasSurface) {
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
		super.onPause();
	}

	/** {@inheritDoc} */
	@Override
	protected void onResume() {
		super.onResume();

		// Below API 8 the toast warns, but setup still continues.
		if (Build.VERSION.SDK_INT < 8) {
			Toast.makeText(this, R.string.barcode_not_support_camera_sdk,
					Toast.LENGTH_LONG).show();
		}
		// The viewfinder gets the new manager before the camera opens, so onDraw reads the current
		// framing rect.
		cameraManager = new CameraManager(this);

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		viewfinderView.setCameraManager(cameraManager);

		captureHandler = null;

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);

		surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// surfaceCreated() will not be called again, so init the camera here.
			initCamera2(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		beepManager.updatePrefs();
		ambientLightManager.start(cameraManager);

		inactivityTimer.onResume();

		Intent intent = getIntent();
		// Scan source, formats and character set are reset on each resume and read again from the
		// intent; decodeHints changes only for a SCAN action.
		scanSource = ScanSource.NONE;
		decodeFormats = null;
		characterSet = null;
		if (intent != null) {
			String action = intent.getAction();
			if ("com.google.zxing.client.android.SCAN".equals(action)) {
				// Scan the formats the intent requested.
				scanSource = ScanSource.NATIVE_APP_INTENT;
				decodeFormats = DecodeFormatManager.parseFormats(intent);
				decodeHints = DecodeHintManager.parseHints(intent);
				// Both extras must be present and positive, e.g. 600 by 400, before the manual
				// framing rect is set.
				if (intent.hasExtra("SCAN_WIDTH")
						&& intent.hasExtra("SCAN_HEIGHT")) {
					int width = intent.getIntExtra("SCAN_WIDTH", 0);
					int height = intent.getIntExtra("SCAN_HEIGHT", 0);
					if (width > 0 && height > 0) {
						cameraManager.setManualFramingRect(width, height);
					}
				}
			}
			characterSet = intent.getStringExtra("CHARACTER_SET");
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void onStart() {
		super.onStart();

	}

	/** {@inheritDoc} */
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 拍摄界面尺寸改变时，触发，主要是surfaceHolder产生变化
	 * 
	 * @param holder
	 *            拍摄界面的surfaceholder
	 * @param format
	 *            拍摄界面格式改变时
	 * @param width
	 *            拍摄界面宽度改变时
	 * @param height
	 *            拍摄界面高度改变时
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * 初始化完成拍摄界面surface，surfaceholder等信息
	 * 
	 * @param holder
	 *            拍摄界面的surfaceholder
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag opens the camera once per surface; surfaceDestroyed clears it, so the next
		// surface opens it again.
		if (!hasSurface) {
			hasSurface = true;
			initCamera2(holder);
		}
	}

	/**
	 * surface销毁时触发，标记surface不存在
	 * 
	 * @param holder
	 *            拍摄界面的surfaceHolder
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

}
