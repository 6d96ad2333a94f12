/*
 * First step of a phone-billed purchase: it checks the entered number by its PhoneUtil type and
 * branches on that type. CHINA_MOBILE shows progress, queues an order-creation task and sends a
 * login request through WabpLoginUtil with a fresh random code. CHINA_UNICOM opens
 * VipBuyCodeInputActivity for a result, and the remaining types only show a toast. WabpLoginUtil
 * follows the lifecycle: register in onCreate, resume in onResume, unregister in onPause.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.PhoneUtil;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.utils.WabpLoginUtil;

import java.security.SecureRandom;

/**
 * 会员手机充值首层界面
 * 
 */
public class VipBuyPhoneInputActivity extends VipBaseActivity implements View.OnClickListener {

	private EditText phoneInput = null;
	View progressLayout = null;
	String phone = "";
	
	// 随机码
	int randomCode = 0;

	private void findViews() {
		phoneInput = (EditText) findViewById(R.id.vip_buy_phone_input_et);
		progressLayout = findViewById(R.id.progressbar_layout);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		findViewById(R.id.vip_buy_next_step_tv).setOnClickListener(this);
		progressLayout.setOnTouchListener(new TouchBlockListener(this));
	}

	/**
	 * 提交手机号
	 */
	private void submitPhone() {
		phone = phoneInput.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showShortMsg(this, R.string.vip_buy_pay_input_phone_msg);
		} else {
			// Rejects OTHER early, so the switch below only handles the listed types.
			if (PhoneUtil.getPhoneType(phone) == PhoneUtil.TYPE.OTHER) {
				ToastUtil.showShortMsg(this, R.string.vip_buy_pay_input_correct_phone_msg);
				return;
			}

			DeviceInfo.hideIme(this);
			switch (PhoneUtil.getPhoneType(phone)) {
			case CHINA_MOBILE:
				progressLayout.setVisibility(View.VISIBLE);
				requestLoginCode();
				
				// 生成随机码
				randomCode = new SecureRandom().nextInt(999999);
				WabpLoginUtil.sendLoginRequest(this, "wabp_ap_login",
						WabpLoginUtil.buildLoginParams(this, phone, randomCode));
				break;
			case CHINA_UNICOM:
				Intent intent = new Intent(this, VipBuyCodeInputActivity.class);
				intent.putExtra("extra_phone", phone);
				// When the code step finishes with RESULT_OK, onActivityResult closes this screen
				// too, so both steps leave together.
				startActivityForResult(intent, 265);

				break;
			case CHINA_NET:
				ToastUtil.showShortMsg(this, R.string.vip_buy_pay_china_net_not_support_msg);
				break;
			case VIRTUAL_ISP:
				ToastUtil.showShortMsg(this, R.string.vip_buy_pay_virtual_num_not_support_msg);
				break;
			}
		}
	}

	private void requestLoginCode() {
		// Queues no order unless a username is stored.
		if (TextUtils.isEmpty(getUsername())) {
			return;
		}

		ThreadPool.add(new CreateChinaMobileOrderTask(this));
	}

	final Handler handler = new VipBuyPhoneHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes on RESULT_OK whatever the request code is.
		if (resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vip_buy_next_step_tv:
			submitPhone();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_vip_phone_input);
		findViews();
		bindListeners();
		WabpLoginUtil.register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		WabpLoginUtil.unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		WabpLoginUtil.resume(this);
	}
}
