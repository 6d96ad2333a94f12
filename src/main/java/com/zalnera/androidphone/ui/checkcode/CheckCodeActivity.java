/*
 * Screen that asks for an image captcha before an SMS code is sent to the phone number passed in
 * the intent. On start it fetches a guid in the background. CheckCodeHandler shows the image for
 * that guid, and ImageLoadListener stores the guid only once the image loads. Submitting builds an
 * SmsCodeRequest from the typed code and the stored guid and runs it on a pool thread. The outcome
 * comes back through the handler on the main thread.
 */
package com.zalnera.androidphone.ui.checkcode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.data.user.SmsCodeRequest;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

/**
 * 手机绑定短信验证界面
 *
 */
public class CheckCodeActivity extends BaseActivity implements View.OnClickListener {

	/** 用户输入的图形验证码。 **/
	String inputCode;

	/** 图形验证码ID。 **/
	String guid;

	/** 图形验证码输入框。 **/
	EditText inputBox;

	/** 图形验证码警告信息。 **/
	TextView warningView;

	/** 图形验证码图片。 **/
	AsyncImageView codeImage;

	/** 从上一页获取的手机号。 **/
	private String phoneNum;

	/** 从上一页获取的请求短信类型。 **/
	private String codeType;

	/**
	 * Created with the activity so that pool-thread workers can post results back; it holds the
	 * activity only weakly.
	 */
	CheckCodeHandler handler = new CheckCodeHandler(this);

	/**
	 * 初始化页面控件及事件监听。
	 *
	 */
	private void initViews() {
		findViewById(R.id.checkCodeClose).setOnClickListener(this);

		inputBox = (EditText) findViewById(R.id.checkCodeInputBox);
		inputBox.addTextChangedListener(new ActivityCallbacks(this));

		warningView = (TextView) findViewById(R.id.checkCodeInputWarning);
		codeImage = (AsyncImageView) findViewById(R.id.checkCodeImage);

		findViewById(R.id.checkCodeRefreshArea).setOnClickListener(this);
		findViewById(R.id.phoneCheckCodeGet).setOnClickListener(this);
	}

	/**
	 * 请求guid。
	 */
	final void loadGuid() {
		// 异步请求guid
		ThreadPool.add(new GuidFetcher(this));
	}

	/**
	 * 提交图形验证码并请求发送短信验证码。
	 */
	private void submitCode() {
		inputCode = inputBox.getText().toString();
		// An empty input shows a warning and sends nothing, and the buttons stay enabled.
		if (TextUtils.isEmpty(inputCode)) {
			warningView.setText(getString(R.string.checkcode_input_warning));
		} else {

			// 禁用图片、获取验证码按钮
			findViewById(R.id.checkCodeRefreshArea).setClickable(false);
			findViewById(R.id.phoneCheckCodeGet).setClickable(false);

			SmsCodeRequest request = new SmsCodeRequest(getApplicationContext(), phoneNum);
			request.type = codeType;
			// The guid is left unset on the request when none is stored, for example after a
			// failed image load cleared it.
			if (!TextUtils.isEmpty(guid)) {
				request.guid = guid;
			}
			request.checkCode = inputCode;
			ThreadPool.add(new CheckCodeSubmitter(this, request));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.checkCodeClose:
			finish();
			break;
		case R.id.checkCodeRefreshArea:
			loadGuid();
			break;
		case R.id.phoneCheckCodeGet:
			submitCode();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkcode);

		phoneNum = getIntent().getStringExtra("extra_phone_num");
		codeType = getIntent().getStringExtra("extra_type");

		initViews();

		loadGuid();
	}

}
