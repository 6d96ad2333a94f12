/*
 * Second step of a phone-billed purchase: it shows the phone number, lets the user ask for a
 * verification code and submits that code with the pending order. Both the code request and the
 * payment run as tasks on ThreadPool, while a progress layout covers the screen. Order info, phone
 * number and remaining countdown are static, so they outlive the activity. onDestroy stamps the
 * exit time, and when the screen is reopened for the same number with an order still held,
 * onCreate subtracts the elapsed seconds and resumes the countdown instead of starting over.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.data.model.VipBuyOrderInfo;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;

/**
 * 输入支付验证码
 * 
 */
public class VipBuyCodeInputActivity extends VipBaseActivity implements
		View.OnClickListener {

	/**
	 * Uses elapsedRealtime, so changing the wall clock does not affect the countdown arithmetic in
	 * onCreate.
	 */
	private static long exitElapsedTime = 0;
	static VipBuyOrderInfo orderInfo = null;
	static int countdownSeconds = 120;

	static String phoneNumber = "";
	private EditText codeInput = null;
	View progressLayout = null;
	String verifyCode = "";

	TextView timerText = null;

	/**
	 * Starts over for a new number: the countdown goes back to 120 and the order is dropped, so a
	 * new code must be requested before submitting.
	 */
	final void resetForPhone(String phoneNumber) {
		VipBuyCodeInputActivity.phoneNumber = phoneNumber;

		VipBuyCodeInputActivity.countdownSeconds = 120;
		VipBuyCodeInputActivity.orderInfo = null;
	}

	private void findViews() {
		timerText = (TextView) findViewById(R.id.vip_buy_timer_tv);
		codeInput = (EditText) findViewById(R.id.vip_buy_code_input_et);
		progressLayout = findViewById(R.id.progressbar_layout);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		findViewById(R.id.vip_buy_next_step_tv).setOnClickListener(this);
		timerText.setOnClickListener(this);

		progressLayout.setOnTouchListener(new VipCodeTouchListener(this));
	}

	/**
	 * 提交Verify Code
	 */
	private void submitCode() {
		// Three outcomes: an empty code shows a toast, a missing order or order ID returns
		// silently, and otherwise the keyboard is hidden, progress is shown and the pay task is
		// queued.
		verifyCode = codeInput.getText().toString();

		if (TextUtils.isEmpty(verifyCode)) {
			ToastUtil.showShortMsg(this, R.string.vip_buy_pay_input_code_msg);
		} else if (orderInfo == null || TextUtils.isEmpty(orderInfo.getOrderId())
				|| TextUtils.isEmpty(orderInfo.getUnicomOrderId())) {
			return;
		} else {

			DeviceInfo.hideIme(this);
			progressLayout.setVisibility(View.VISIBLE);
			ThreadPool.add(new UnicomSubstitutionPayTask(this));
		}
	}

	Handler handler = new Handler();

	private void requestCode() {
		// Sends no request unless both the phone number and the account username are present.
		if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(getUsername())) {
			return;
		}

		ThreadPool.add(new SendUnicomVerifyCodeTask(this));
	}

	Runnable countdownTask = new VipCodeCountdownTask(this);

	final Handler uiHandler = new VipCodeHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vip_buy_timer_tv:
			requestCode();
			// Disabled at once on click, before the queued request has finished.
			timerText.setEnabled(false);
			break;

		case R.id.vip_buy_next_step_tv:
			if (orderInfo != null) {
				submitCode();
			} else {
				ToastUtil.showShortMsg(getApplicationContext(), "请先获取验证码");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_vip_code_input);
		findViews();
		bindListeners();

		if (getIntent().hasExtra("extra_phone")) {
			String phone = getIntent().getStringExtra("extra_phone");

			// 同一号码且已有订单时继续本地倒计时
			if (VipBuyCodeInputActivity.phoneNumber.equals(phone)
					&& VipBuyCodeInputActivity.orderInfo != null) {

				long now = SystemClock.elapsedRealtime();

				// Example: with 120 s left and the screen reopened 45 s later, 120 - 45 = 75 > 0,
				// so the countdown resumes and the reset is skipped. Reopened 130 s later the
				// value becomes -10, so control falls through to resetForPhone.
				VipBuyCodeInputActivity.countdownSeconds -= (now - exitElapsedTime) / 1000;
				if (VipBuyCodeInputActivity.countdownSeconds > 0) {
					handler.post(countdownTask);
					return;
				}
			}

			resetForPhone(phone);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		exitElapsedTime = SystemClock.elapsedRealtime();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setTitle(getString(R.string.vip_buy_input_verify_code));
		((TextView) findViewById(R.id.vip_buy_phone_num)).setText(getString(
				R.string.vip_buy_phone_num, phoneNumber));
	}

}
