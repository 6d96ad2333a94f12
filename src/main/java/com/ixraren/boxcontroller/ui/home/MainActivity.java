/*
 * Hosts the remote control screen: touch pad gestures, repeatable common keys, a soft keyboard
 * input box and a header with the device name, all turned into commands through CoreManager's
 * connection. onCreate builds the views first, then initCore registers DeviceConnectionListener,
 * this activity as the connection state callback and a MainHandler, which CoreManager and
 * PopWindow use to post UI updates. Helper listener classes in this package read and write its
 * package-private fields, such as connector, vibrator, devicePopup, previousInputText and
 * disconnectNotified, instead of keeping their own state. Held buttons repeat through KeyRepeater
 * until release.
 */
package com.ixraren.boxcontroller.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraren.boxcontroller.control.TouchPadView;
import com.ixraren.boxcontroller.coreservice.ConnectionStateListener;
import com.ixraren.boxcontroller.coreservice.CoreManager;
import com.ixraren.boxcontroller.coreservice.SocketConnector;
import com.ixraren.boxcontroller.ui.InputEditText;
import com.ixraren.boxcontroller.ui.PopWindow;
import com.ixraren.boxcontroller.utils.KeyRepeater;
import com.ixraren.boxcontroller.utils.RUtil;
import com.ixraren.boxcontroller.utils.VibratorHelper;

/**
 * 主界面。采集遥控操作，并通过CoreManager发送给盒子
 */
public class MainActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener, ConnectionStateListener {
	// 遥控手势
	private TouchPadView touchPad;
	// 设备列表弹窗
	PopWindow devicePopup = null;
	// 更多按钮弹窗
	private PopupWindow morePopup;

	// 顶部栏寻找遥控和设备列表和右侧设备列表刷新按钮
	private RelativeLayout titleDeviceLayout;
	private TextView titleDiscoveryView;
	TextView deviceNameView;
	private ImageView rightButton;
	// 遥控手势提示View
	View flingUpView;
	View flingDownView;
	View flingLeftView;
	View flingRightView;

	// 触摸板点Tips提示
	View touchTipsView;
	// 半透明遮罩层
	View translucentLayer;

	// 右侧常用按键区域
	private FrameLayout backButton;
	private FrameLayout menuButton;
	private FrameLayout homeButton;
	private FrameLayout volumeUpButton;
	private FrameLayout volumeDownButton;

	private FrameLayout moreLayout;
	private ImageView backImage;

	// 淡出动画
	private int shortAnimTime;
	private AlphaAnimation fadeAnimation;

	// 输入框区域：键盘面板layout，文本编辑区域,图片背景区域
	private LinearLayout textSurrounding;
	private RelativeLayout keyboardLayout;
	InputEditText inputEditText;
	// inputEditText输入的前一次内容
	String previousInputText = "";

	// 首次使用指引
	private View userGuideView;

	// 显示断开连接提示标记
	boolean disconnectNotified = false;
	// 是否处于输入输入状态
	private boolean keyboardShown = false;

	/**
	 * Null until initCore and again after onDestroy; onTouch, updateRightButton and
	 * onConnectionChanged use it without a null check.
	 */
	CoreManager coreManager = null;
	/**
	 * Taken from CoreManager once in initCore; the back key paths check it for null, but the
	 * helper listener classes do not.
	 */
	public SocketConnector connector;
	/**
	 * A single Toast reused by showToast, so a new message replaces the text of the current one
	 * instead of queueing another.
	 */
	private Toast toast;
	Vibrator vibrator;

	/**
	 * 输入框文本变化监听，将新输入的字符转发给盒子
	 */
	private TextWatcher textWatcher = new InputTextWatcher(this);

	/**
	 * 主线程消息处理
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new MainHandler(this);

	/**
	 * Called by CoreManager, which gets this activity in initCore through setManagerCallback. When
	 * connected with no current device, a search starts unless one is already running; with a
	 * device not yet found it reconnects; otherwise it only refreshes the title. When the
	 * connection drops, scanning stops, the device list closes and the disconnected toast is shown
	 * once, and only if a device had been found.
	 */
	@Override
	public void onConnectionChanged(boolean isConnected) {
		if (isConnected) {
			if (coreManager.getCurrentDevice() == null) {
				if (!coreManager.isScanning()) {
					devicePopup.searchDevices(true);
				}
			} else {
				if (!coreManager.isDeviceFound()) {
					coreManager.connect();
				} else {
					coreManager.updateTitle();
					deviceNameView.setText(CoreManager.getInstance()
							.getDeviceName());
				}
			}
		} else {
			coreManager.stopScan();
			devicePopup.dismiss();
			showTitleDevice();
			if (coreManager.isDeviceFound()) {
				if (!disconnectNotified) {
					showToast(RUtil.getString(MainActivity.this, "device_disconnected"));
					disconnectNotified = true;
				}
			}
		}
		updateRightButton();
	}

	/**
	 * The device header and the discovery header are shown one at a time; showTitleDiscovery does
	 * the reverse.
	 */
	public void showTitleDevice() {
		titleDiscoveryView.setVisibility(View.GONE);
		titleDeviceLayout.setVisibility(View.VISIBLE);
	}

	public void showTitleDiscovery() {
		titleDeviceLayout.setVisibility(View.GONE);
		titleDiscoveryView.setVisibility(View.VISIBLE);
	}

	/**
	 * The keyboardShown guard makes repeated calls, such as from several handler messages, do
	 * nothing after the first. Focus is requested before showSoftInput because the input method
	 * opens for the focused view. Any exception is printed and swallowed.
	 */
	public void showKeyboard() {
		try {
			if (!this.keyboardShown) {
				this.keyboardShown = true;
				this.keyboardLayout.setVisibility(View.VISIBLE);
				InputMethodManager inputManager = (InputMethodManager) getSystemService("input_method");
				inputEditText.requestFocus();
				inputManager.showSoftInput(inputEditText, 0);
			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike showKeyboard this has no guard and runs even when already hidden, as onCreate relies
	 * on to reset the state.
	 */
	public void hideKeyboard() {
		try {
			this.keyboardShown = false;
			InputMethodManager inputManager = (InputMethodManager) getSystemService("input_method");
			inputManager.hideSoftInputFromWindow(inputEditText.getWindowToken(),
					0);
			this.keyboardLayout.setVisibility(View.GONE);

			// previousInputText is cleared before the text, so the watcher sees two empty strings
			// and sends nothing; in the other order it would put the old text back and send a
			// delete key.
			previousInputText = "";
			inputEditText.setText(null);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks key indices 0 to 10: each repeat is stopped, and a key-up is sent only for keys still
	 * marked down, so no key-up goes out for a key that was never pressed.
	 */
	public void releaseAllKeys() {
		for (int i = 0; i < 11; i++) {
			KeyRepeater.stopRepeat(i);
			if (KeyRepeater.repeatActive[i]) {
				KeyRepeater.reportKeyPress(KeyRepeater.keyUpEvents[i]);
				KeyRepeater.repeatActive[i] = false;
			}
		}
	}

	/**
	 * 按钮view响应OnClickListener 
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (RUtil.getId(this, "user_guide") == id) {
			userGuideView.setVisibility(View.GONE);
		} else if (RUtil.getId(this, "layout_more") == id) {
			toggleMorePopup(v, RUtil.getLayout(this, "layout_more"), true);
		} else if (RUtil.getId(this, "text_surrounding") == id) {
			// Tapping outside the input closes the local keyboard and also sends back to the box,
			// the same as the back key does in onKeyDown.
			hideKeyboard();
			if (connector != null) {
				connector.sendKey(KeyEvent.KEYCODE_BACK);
			}
		} else if (RUtil.getId(this, "img_back") == id) {
			dismissMorePopup();
			finish();
		} else if (RUtil.getId(this, "btn_close_tv") == id) {
			dismissMorePopup();
		}
	}

	// 进入activity
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RUtil.getLayout(this, "activity_main_ppbox"));

		// Order matters: initViews sets the views that hideKeyboard and updateRightButton touch,
		// and initCore sets coreManager, which updateRightButton reads.
		initViews();

		// Starts with the input panel hidden and the sent-text state cleared.
		hideKeyboard();
		initCore();
		updateRightButton();
		restoreVibrate();
		showGuideIfNeeded();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	// 退出activity
	@Override
	protected void onDestroy() {
		dismissMorePopup();
		if (devicePopup != null) {
			devicePopup.dismiss();
		}
		if (coreManager != null) {
			coreManager.destroy();
			coreManager = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key counts. With the keyboard open, back closes it
		// and is forwarded to the box; otherwise it closes the activity. Returning true keeps the
		// default back handling from also running.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			if (keyboardShown) {
				hideKeyboard();
				if (connector != null) {
					connector.sendKey(KeyEvent.KEYCODE_BACK);
				}
			} else {
				finish();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * activity生命周期onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Stops repeats and sends key-ups so no key keeps repeating while the screen is hidden.
		// keyboardShown stays true so the soft input can come back on resume.
		releaseAllKeys();
		if (this.keyboardShown) {
			Log.i("MainActivity", "onPause(),to hide SoftInput");
			InputMethodManager inputManager = (InputMethodManager) getSystemService("input_method");
			inputManager.hideSoftInputFromWindow(inputEditText.getWindowToken(),
					0);
		}
	}

	/**
	 * activity生命周期onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Re-reads the name from the CoreManager singleton each time the screen returns.
		String deviceName = CoreManager.getInstance().getDeviceName();
		deviceNameView.setText(deviceName);

		// If the window has no focus yet, onWindowFocusChanged brings the keyboard back once focus
		// arrives.
		if (inputEditText.hasWindowFocus()) {
			showKeyboardAgain();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			showKeyboardAgain();
		}
	}

	/** Brings back the soft input that onPause hid while keyboardShown stayed true. */
	private void showKeyboardAgain() {
		if (keyboardShown) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService("input_method");
			inputManager.showSoftInput(inputEditText,
					InputMethodManager.SHOW_FORCED);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * onTouch()常用按键(音量、主页、返回、菜单)的OnTouchListener：按下时开始重复发送，抬起时停止
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Drives the repeatable buttons through KeyRepeater. On down, a key still marked down from
		// an earlier press gets its key-up first, so the box never sees two downs without an up
		// between them; then comes vibration, key-down and the repeat start. Up and cancel stop
		// the repeat and send key-up only if the key is marked down.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only warns; the key press below still goes ahead.
			if (!coreManager.isDeviceFound()) {
				showToast(RUtil.getString(this, "device_disconnected"));
			}
			int keyIndex = KeyRepeater.getKeyIndex(v.getId(), this);
			// 11表示该view不是可重复发送的按键
			if (keyIndex == 11) {
				break;
			}
			if (KeyRepeater.repeatActive[keyIndex]) {
				KeyRepeater.stopRepeat(keyIndex);
				KeyRepeater.reportKeyPress(KeyRepeater.keyUpEvents[keyIndex]);
				KeyRepeater.repeatActive[keyIndex] = false;
			}
			VibratorHelper.vibrateIfEnabled(vibrator);
			KeyRepeater.repeatActive[keyIndex] = true;
			KeyRepeater.reportKeyPress(KeyRepeater.keyDownEvents[keyIndex]);
			KeyRepeater.startRepeat(keyIndex);

			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			int keyIndex2 = KeyRepeater.getKeyIndex(v.getId(), this);
			if (keyIndex2 == 11) {
				break;
			}
			KeyRepeater.stopRepeat(keyIndex2);
			if (KeyRepeater.repeatActive[keyIndex2]) {
				KeyRepeater.reportKeyPress(KeyRepeater.keyUpEvents[keyIndex2]);
				KeyRepeater.repeatActive[keyIndex2] = false;
			}
			break;
		}
		// Returning false leaves the event to other listeners, so btn_close_tv, which also has
		// this activity as its click listener, still gets onClick.
		return false;
	}

	void showToast(String message) {
		// Toast常量：LENGTH_SHORT
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(), message,
					Toast.LENGTH_SHORT);
		} else {
			toast.setText(message);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.setGravity(Gravity.BOTTOM, 0, 100);
		toast.show();
	}

	/**
	 * 隐藏view
	 */
	void hideView(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * commit writes synchronously. CoreManager keeps the vibration setting; setupMorePopup and
	 * VibrateToggleListener read it back through isVibrateEnabled.
	 */
	void setVibrate(boolean vibrated) {
		SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("is_vibrate", vibrated);
		editor.commit();

		CoreManager.getInstance().setVibrateEnabled(vibrated);
	}

	@Override
	public void onFling() {
	}

	/**
	 * 
	 * @标题: showViewTemporarily <中文意思概述>:显示手势提示view，3秒后自动隐藏
	 * @参数 @param view
	 */
	void showViewTemporarily(View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
			// Any pending hide from an earlier call is dropped, so only the latest hint gets a
			// timed hide; an earlier hint stays until hideFlingHints runs. MainHandler receives
			// 201 after 3000 ms and hides message.obj.
			handler.removeMessages(201);
			Message message = handler
					.obtainMessage(201);
			message.obj = view;
			handler.sendMessageDelayed(message, 3000);
		}
	}

	/**
	 * 清除遥控方向手势提示view
	 */
	final void hideFlingHints() {
		hideView(flingUpView);
		hideView(flingDownView);
		hideView(flingLeftView);
		hideView(flingRightView);
	}

	/** 
	 * 
	 * @标题: showMorePopup <中文意思概述>:创建更多按钮的弹窗
	 * @参数 @param resId
	 * @参数 @param isFocusable
	 * @到返回值 void
	 */
	private void showMorePopup(int resId, boolean isFocusable) {
		// The popup is built once and reused until dismissMorePopup clears it; the next open then
		// inflates a new one, so setupMorePopup reads the current vibration setting.
		// setupMorePopup runs only when isFocusable is true.
		if (morePopup == null) {
			View contentView = getLayoutInflater().inflate(resId, null);
			morePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
			morePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			contentView
					.setOnTouchListener(new PopupTouchListener(this,
							isFocusable));

			if (isFocusable) {
				setupMorePopup(contentView);
			}
		}
	}

	final void dismissMorePopup() {
		// Clears the field only when the popup was showing; a popup that exists but is hidden is
		// kept for reuse.
		if (morePopup != null && morePopup.isShowing()) {
			morePopup.dismiss();
			morePopup = null;
		}
	}

	/**
	 * 
	 * @标题: toggleMorePopup <中文意思概述>:更多按钮开关悬浮悬浮view
	 * @参数 @param anchor
	 * @参数 @param resId
	 * @参数 @param isFocusable
	 * @到返回值 void
	 */
	private void toggleMorePopup(View anchor, int resId, boolean isFocusable) {
		if (morePopup != null && morePopup.isShowing()) {
			dismissMorePopup();
		} else {
			showMorePopup(resId, isFocusable);
			morePopup.showAsDropDown(anchor);
		}
	}

	private void setupMorePopup(View contentView) {
		// The vibration button's label names the action it will take: close when vibration is on,
		// open when it is off.
		Button btnCloseVibration = (Button) contentView
				.findViewById(RUtil.getId(this, "btn_close_vib"));
		View btnCloseTv = contentView.findViewById(RUtil
				.getId(this, "btn_close_tv"));

		if (CoreManager.getInstance().isVibrateEnabled()) {
			btnCloseVibration.setText(RUtil.getString(this,
					"more_close_vibration"));
		} else {
			btnCloseVibration.setText(RUtil.getString(
					this, "more_open_vibration"));
		}

		btnCloseVibration.setOnClickListener(new VibrateToggleListener(this,
				btnCloseVibration));

		// btn_close_tv gets both listeners: onTouch looks up its key index, and onClick dismisses
		// the popup.
		btnCloseTv.setOnTouchListener(this);
		btnCloseTv.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		// Title
		initTitleViews();

		// user guide button
		userGuideView = findViewById(RUtil.getId(this, "user_guide"));
		userGuideView.setOnClickListener(this);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// 输入框，和整个右侧大框
		keyboardLayout = (RelativeLayout) findViewById(RUtil.getId(this,
				"keyboard_layout"));
		textSurrounding = (LinearLayout) findViewById(RUtil.getId(this,
				"text_surrounding"));
		textSurrounding.setOnClickListener(this);

		inputEditText = (InputEditText) findViewById(RUtil.getId(this, "edit_sendstring"));
		inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		// IME_FLAG_NO_EXTRACT_UI keeps the input method from covering the screen with its
		// full-screen editor; MainHandler keeps this flag when it changes the ime options.
		inputEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		inputEditText.addTextChangedListener(textWatcher);
		// 软键盘快捷键
		inputEditText.setOnEditorActionListener(new EditorActionListener(this));
		inputEditText.setOnKeyListener(new KeyInputListener(this));
		inputEditText.setOnTouchListener(new InputTouchListener(this));

		shortAnimTime = getResources().getInteger(
				android.R.integer.config_shortAnimTime);
		// 淡出动画
		fadeAnimation = new AlphaAnimation(1f, 0f);
		fadeAnimation.setFillAfter(true);
		fadeAnimation.setDuration(shortAnimTime);

		touchTipsView = findViewById(RUtil.getId(this, "touch_tips"));
		touchPad = (TouchPadView) findViewById(RUtil.getId(this, "touchPad"));
		// The pad's raw touches go to PadTouchListener, swipe codes to FlingListener and taps to
		// ActionClickListener.
		touchPad.setOnTouchListener(new PadTouchListener(this));
		touchPad.setActionDo(new FlingListener(this));
		touchPad.setActionClick(new ActionClickListener(this));

		translucentLayer = findViewById(RUtil.getId(this, "ll_translucent"));

		flingUpView = findViewById(RUtil.getId(this, "flings_up"));
		flingDownView = findViewById(RUtil.getId(this, "flings_down"));
		flingLeftView = findViewById(RUtil.getId(this, "flings_left"));
		flingRightView = findViewById(RUtil.getId(this, "flings_right"));

		moreLayout = (FrameLayout) findViewById(RUtil
				.getId(this, "layout_more"));
		moreLayout.setOnClickListener(this);
		backImage = (ImageView) findViewById(RUtil.getId(this, "img_back"));
		backImage.setOnClickListener(this);

		volumeUpButton = (FrameLayout) findViewById(RUtil.getId(this,
				"btn_volume_up"));
		volumeUpButton.setOnTouchListener(this);

		volumeDownButton = (FrameLayout) findViewById(RUtil.getId(this,
				"btn_volume_down"));
		volumeDownButton.setOnTouchListener(this);

		homeButton = (FrameLayout) findViewById(RUtil.getId(this,
				"btn_common_home"));
		homeButton.setOnTouchListener(this);

		backButton = (FrameLayout) findViewById(RUtil.getId(this,
				"btn_common_back"));
		backButton.setOnTouchListener(this);

		menuButton = (FrameLayout) findViewById(RUtil.getId(this,
				"btn_common_menu"));
		menuButton.setOnTouchListener(this);
	}

	private void initTitleViews() {
		titleDeviceLayout = (RelativeLayout) findViewById(RUtil.getId(this,
				"rl_title_device"));
		titleDiscoveryView = (TextView) findViewById(RUtil.getId(this,
				"rl_title_discovery"));
		deviceNameView = (TextView) findViewById(RUtil.getId(this,
				"tv_title_device"));
		rightButton = (ImageView) findViewById(RUtil.getId(this,
				"btn_right"));
		// Tapping the header opens the device list, or shows a no-wifi toast when CoreManager
		// reports it cannot connect.
		titleDeviceLayout.setOnClickListener(new WifiCheckClickListener(this));
	}

	/**
	 * connector is read only after init; the device popup shares the same handler and starts a
	 * search at once.
	 */
	private void initCore() {
		coreManager = CoreManager.getInstance();
		coreManager.setEventListener(new DeviceConnectionListener(this));
		coreManager.setManagerCallback(this);
		coreManager.init(this, handler);
		connector = coreManager.getConnection();
		devicePopup = new PopWindow(this, deviceNameView, rightButton, handler);
		devicePopup.searchDevices(true);
	}

	private void updateRightButton() {
		if (coreManager.isConnectable()) {
			rightButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.GONE);
		}
	}

	private void restoreVibrate() {
		SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		// Vibration defaults to on when no choice has been stored.
		boolean vibrated = preferences.getBoolean("is_vibrate", true);
		CoreManager.getInstance().setVibrateEnabled(vibrated);
	}

	private void showGuideIfNeeded() {
		SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		// The guide stays visible on first launch until tapped; the flag is stored as false right
		// away, so later launches hide it at start.
		boolean showGuide = preferences.getBoolean("use_guide", true);
		if (showGuide) {
			preferences.edit().putBoolean("use_guide", false).commit();
		} else {
			userGuideView.setVisibility(View.GONE);
		}
	}
}
