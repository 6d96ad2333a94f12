/*
 * Profile screen that shows the account's avatar, username, nickname, gender, birthday, contact
 * bindings, VIP rows and balance, read mostly from AccountPreferences. onCreate sizes the window,
 * binds views and click handlers, then fills them from local values; onResume hands an
 * AccountInfoLoadTask to ThreadPool each time. Edits go through picker dialogs, an inline nickname
 * editor, and pick-crop-upload for the avatar. Network work is handed to ThreadPool as tasks that
 * receive this activity. Several fields and final load methods are package-visible, so
 * same-package helpers can reach them.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.emotion.util.EmotionPanelHelper;
import com.zalnera.androidphone.ui.BasePickViewActivity;
import com.zalnera.androidphone.ui.login.BoundPhoneActivity;
import com.zalnera.androidphone.ui.usercenter.my_privilege.MyPrivilegeActivity;
import com.zalnera.androidphone.ui.usercenter.picker.DatePickerDialog;
import com.zalnera.androidphone.ui.usercenter.picker.GenderPickerDialog;
import com.zalnera.androidphone.ui.usercenter.picker.LocationPickerDialog;
import com.zalnera.androidphone.ui.usercenter.revisepwd.ResertPasswordActivity;
import com.zalnera.androidphone.ui.usercenter.view.DialogTitleBar;
import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;

import java.io.File;

public class PersonalDetailActivity extends BasePickViewActivity implements
		View.OnClickListener {

	private AsyncImageView avatarView;
	private TextView avatarMaskText;
	private TextView usernameText = null;
	private TextView nicknameText = null;
	private EditText nickNameEdit = null;
	private View nickNameSaveButton = null;
	private View nickNameInputLayout = null;
	private TextView genderText = null;
	/**
	 * Hidden in bindViews, yet loadUserInfo still fills it from province and city.
	 */
	TextView locationText = null;
	TextView birthdayText = null;
	private LinearLayout vipInfoLayout = null;
	private TextView emailText = null;
	private TextView phoneText = null;
	private View passwordLayout = null;
	TextView moneyText = null;

	/**
	 * Inflated on first use by showLoading or onImageCropped and kept afterwards. After inflation,
	 * VISIBLE and GONE on the stub are forwarded to the inflated layout.
	 */
	ViewStub loadingView = null;

	int loadingDepth = 0;

	int pendingFlag;

	@SuppressLint("HandlerLeak")
	Handler handler = new PersonalDetailHandler(this);

	/**
	 * Empty names stop here as well as in onClick; the task receives the already trimmed text.
	 */
	private void saveNickName(String nickName) {
		if (TextUtils.isEmpty(nickName)) {
			return;
		}
		ThreadPool.add(new NicknameUpdateTask(this, nickName));
	}

	/**
	 * Shows the loading overlay on the UI thread, then passes the stored username and token, the
	 * target URL, the activity class and the request code to TrustLoginTask. The overlay stays up
	 * until something calls showLoading(false).
	 */
	private void verifyThenOpen(String url, Class<?> clasz, int requestCode) {
		String username = AccountPreferences.getUsername(PersonalDetailActivity.this);
		String token = AccountPreferences.getLoginToken(PersonalDetailActivity.this);
		showLoading(true, getString(R.string.loading));
		ThreadPool.add(new TrustLoginTask(this, username, token, url,
				clasz, requestCode));
	}

	/**
	 * Inflating with attachToRoot false lets the MATCH_PARENT by WRAP_CONTENT sizes given to
	 * addView take effect. Each row uses this activity as its click listener.
	 */
	private void addVipItem(String title, String desc) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View itemView = inflater.inflate(R.layout.personal_info_layout,
				vipInfoLayout, false);
		TextView vipTitle = (TextView) itemView.findViewById(R.id.vip_title);
		TextView vipValue = (TextView) itemView.findViewById(R.id.vip_tv);
		vipTitle.setText(title);
		vipValue.setText(desc);
		itemView.setOnClickListener(this);
		vipInfoLayout.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * The first show inflates the stub and finds the text inside the inflated view. Later shows
	 * look it up through the window, where the inflated layout now lives. Hiding before any show
	 * does nothing.
	 */
	void showLoading(boolean show, String text) {
		if (show) {
			TextView tvWait = null;
			if (loadingView == null) {
				loadingView = (ViewStub) findViewById(R.id.loading_view);
				View view = loadingView.inflate();
				tvWait = (TextView) view.findViewById(R.id.app_progress_text);
				loadingView.setOnClickListener(this);
			} else {
				tvWait = (TextView) findViewById(R.id.app_progress_text);
			}
			loadingView.setVisibility(View.VISIBLE);
			if (tvWait != null) {
				tvWait.setText(text);
			}

		} else {
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Height is width*1188/1220, capped at screen height minus 20 pixels. For example, width 610
	 * gives 594, kept on any screen taller than 614 px; width 1220 on an 800 px screen gives 1188,
	 * cut to 780.
	 */
	private void applyWindowSize() {
		int width = UserCenterUtils.getMenuWidth(this);
		int height = DisplayUtil.screenHeightPx(this);
		int contentHeight = height - 20;
		int activityHeight = width * 1188 / 1220;
		if (activityHeight >= contentHeight) {
			activityHeight = contentHeight;
		}
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				width, activityHeight);
		View view = View.inflate(this, R.layout.personal_detail_activity, null);
		setContentView(view, params);
	}

	private void bindViews() {
		avatarView = (AsyncImageView) findViewById(R.id.avatar_iv);
		avatarMaskText = (TextView) findViewById(R.id.avatar_mask_tv);
		usernameText = (TextView) findViewById(R.id.username_tv);
		nicknameText = (TextView) findViewById(R.id.nickname_tv);
		nickNameEdit = (EditText) findViewById(R.id.nick_name_et);
		nickNameInputLayout = findViewById(R.id.layout_nickname_input);
		nickNameSaveButton = findViewById(R.id.nick_name_save);
		genderText = (TextView) findViewById(R.id.gender_tv);
		locationText = (TextView) findViewById(R.id.location_tv);
		birthdayText = (TextView) findViewById(R.id.birthday_tv);
		locationText.setVisibility(View.GONE);
		vipInfoLayout = (LinearLayout) findViewById(R.id.vip_info_layout);
		emailText = (TextView) findViewById(R.id.email_tv);
		phoneText = (TextView) findViewById(R.id.phone_tv);
		passwordLayout = findViewById(R.id.layout_password);
		moneyText = (TextView) findViewById(R.id.money_tv);

		// Third-party or IMEI logins hide the username, email and password rows. loadBoundStatus,
		// which runs later, sets layout_email again from the mail-bound flag.
		if (AccountPreferences.isThirdPartOrImeiLogin(this)) {
			findViewById(R.id.username_line).setVisibility(View.GONE);
			findViewById(R.id.layout_username).setVisibility(View.GONE);
			findViewById(R.id.layout_email).setVisibility(View.GONE);
			findViewById(R.id.password_line).setVisibility(View.GONE);
			passwordLayout.setVisibility(View.GONE);
		} else {
			findViewById(R.id.username_line).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_username).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_email).setVisibility(View.VISIBLE);
			findViewById(R.id.password_line).setVisibility(View.VISIBLE);
			passwordLayout.setVisibility(View.VISIBLE);
		}

		DialogTitleBar titleBar = (DialogTitleBar) findViewById(R.id.title_bar);
		titleBar.setText(R.string.personal_detail);
	}

	/**
	 * Clicks are taken by each text's parent row. onClick dispatches on the clicked view's id, so
	 * only ids listed in its switch react.
	 */
	private void bindClickListeners() {
		avatarView.setOnClickListener(this);
		avatarMaskText.setOnClickListener(this);
		findViewById(R.id.avatar_layout).setOnClickListener(this);
		((ViewGroup) usernameText.getParent()).setOnClickListener(this);
		((ViewGroup) nicknameText.getParent()).setOnClickListener(this);
		((ViewGroup) genderText.getParent()).setOnClickListener(this);
		((ViewGroup) locationText.getParent()).setOnClickListener(this);
		((ViewGroup) birthdayText.getParent()).setOnClickListener(this);
		((ViewGroup) emailText.getParent()).setOnClickListener(this);
		((ViewGroup) phoneText.getParent()).setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		((ViewGroup) moneyText.getParent()).setOnClickListener(this);
		findViewById(R.id.tv_logout).setOnClickListener(this);
		nickNameSaveButton.setOnClickListener(this);
	}

	@SuppressLint("")
	private void loadUserInfo() {

		// All of these read local preferences except the last step, which hands off to
		// PersonalDetailPMoneyLoader.
		loadGender();
		loadAvatar();
		loadUsername();
		loadNickName();
		loadBoundStatus();
		
		String province = AccountPreferences.getProvince(this);
		String city = AccountPreferences.getCity(this);
		// Location is shown only when both parts are non-empty, as a plain concatenation with no
		// separator.
		if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
			locationText.setText(province + city);
		}
		
		String birthday = AccountPreferences.getBirthday(this);
		if (!TextUtils.isEmpty(birthday)) {
			birthdayText.setText(birthday);
		}
		loadPersonalInfo();

	}

	private void loadUsername() {
		String username = AccountPreferences.getUsername(this);
		// With no username the arrow is shown and the text is left as laid out.
		if (TextUtils.isEmpty(username)) {
			findViewById(R.id.username_arrow).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.username_arrow).setVisibility(View.INVISIBLE);
			usernameText.setText(username);
		}
	}

	final void loadNickName() {
		// 状态为0时优先显示待审核的昵称
		int nickNameStatus = AccountPreferences.getNickNameStatus(this);
		// Status 0 with a pending name shows it with the checking tip and returns early. Status 0
		// without a pending name shows the saved nickname but leaves the tip text untouched. Any
		// other status shows the change tip.
		if (nickNameStatus == 0) {
			String pendingNickName = AccountPreferences
					.getPendingNickName(this);
			if (!TextUtils.isEmpty(pendingNickName)) {
				nicknameText.setText(pendingNickName);
				TextView nickNameTips = (TextView) findViewById(R.id.nickname_tips);
				nickNameTips.setText(R.string.checking);
				return;
			}

		} else {
			TextView nickNameTips = (TextView) findViewById(R.id.nickname_tips);
			nickNameTips.setText(R.string.change_nick_name);
		}

		nicknameText.setText(AccountPreferences.getNickName(this));
	}

	final void loadAvatar() {
		// 状态为0时显示待审核的头像
		int avatarStatus = AccountPreferences.getAvatarStatus(this);

		// A pending avatar is shown even when its URL is empty, with the mask text visible.
		// Otherwise an empty saved URL falls back to a fixed drawable URI, and avatar_online is
		// the placeholder in every branch.
		if (avatarStatus == 0) {
			String pendingAvatar = AccountPreferences
					.getPendingAvatarURL(this);
			avatarView.setCircleImageUrl(pendingAvatar, R.drawable.avatar_online);
			avatarMaskText.setVisibility(View.VISIBLE);
		} else {
			avatarMaskText.setVisibility(View.INVISIBLE);
			String avatar = AccountPreferences.getAvatarURL(this);
			if(!TextUtils.isEmpty(avatar)){
				avatarView.setCircleImageUrl(avatar, R.drawable.avatar_online);
			}else{
				avatarView.setCircleImageUrl("drawable://2130837595", R.drawable.avatar_online);
			}
		}
	}

	final void loadPersonalInfo() {
		PersonalDetailPMoneyLoader company = new PersonalDetailPMoneyLoader(this, this);
		company.fetchPMoney();
	}

	final void loadBoundStatus() {
		// 是否能绑定邮箱或手机号
		boolean mailBound = AccountPreferences.isMailBound(this);
		boolean phoneBound = AccountPreferences.isPhoneBound(this);

		findViewById(R.id.email_arrow).setVisibility(
				mailBound ? View.INVISIBLE : View.VISIBLE);
		findViewById(R.id.email_tips).setVisibility(
				mailBound ? View.INVISIBLE : View.VISIBLE);
		findViewById(R.id.phone_arrow).setVisibility(
				phoneBound ? View.INVISIBLE : View.VISIBLE);
		findViewById(R.id.phone_tips).setVisibility(
				!phoneBound ? View.VISIBLE : View.INVISIBLE);
		// Email row appears only when mail is bound.
		findViewById(R.id.layout_email).setVisibility(
				mailBound ? View.VISIBLE : View.GONE);
		// 邮箱已绑定不可修改
		findViewById(R.id.layout_email).setClickable(!mailBound);
		// 手机号已绑定，不可修改
		findViewById(R.id.layout_phone).setClickable(!phoneBound);

		emailText.setText(AccountPreferences.getMail(this));
		// An empty stored phone shows the empty_now string instead.
		phoneText
				.setText(TextUtils.isEmpty(AccountPreferences.getPhone(this)) ? getResources()
						.getString(R.string.empty_now) : AccountPreferences
						.getPhone(this));

		// For third-party or IMEI logins the phone row is hidden only when the phone is unbound
		// and the account is MVIP. Other logins keep the row as laid out.
		if (AccountPreferences.isThirdPartOrImeiLogin(this)) {
			if (phoneBound) {
				findViewById(R.id.phone_line).setVisibility(View.VISIBLE);
				findViewById(R.id.layout_phone).setVisibility(View.VISIBLE);
			} else if (AccountPreferences.isMVip(this)) {
				findViewById(R.id.phone_line).setVisibility(View.GONE);
				findViewById(R.id.layout_phone).setVisibility(View.GONE);
			} else {
				findViewById(R.id.phone_line).setVisibility(View.VISIBLE);
				findViewById(R.id.layout_phone).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Undoes the layout_nickname click in onClick and dismisses the keyboard without saving
	 * anything.
	 */
	final void hideNickNameEditor() {
		nickNameInputLayout.setVisibility(View.GONE);
		findViewById(R.id.layout_nickname).setVisibility(View.VISIBLE);
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		EmotionPanelHelper.hideKeyboard(inputManager, nickNameEdit);
	}

	private void showGenderPicker() {
		GenderPickerDialog pickerDialog = new GenderPickerDialog(this);
		pickerDialog.setCallback(new GenderSelectListener(this));
		pickerDialog.show();
	}

	private void showLocationPicker() {
		LocationPickerDialog pickerDialog = new LocationPickerDialog(this);
		pickerDialog.setListener(new LocationSelectListener(this));
		pickerDialog.show();
	}

	private void showBirthdayPicker() {
		DatePickerDialog pickerDialog = new DatePickerDialog(this);
		pickerDialog.setListener(new BirthdaySelectListener(this));
		pickerDialog.show();
	}

	/**
	 * An offline device gets a toast instead of the picker, because onImageCropped uploads the
	 * result right away. The 120 by 120 crop size is set before showPickDialog so it applies to
	 * this pick.
	 */
	private void onAvatarClick() {
		if (!NetworkUtils.isNetworkAvailable(this
				.getApplicationContext())) {
			ToastUtil.showShortMsg(this
					.getApplicationContext(), R.string.network_error);
		} else {

			setCropWidth(120);
			setCropHeight(120);
			showPickDialog();
		}
	}

	/**
	 * Rebuilt from scratch on each call, adding SVIP, VIP and MVIP rows in that order for each
	 * flag that is set. If none is set, a single VIP row with the buy prompt is added, so the
	 * layout is never left empty.
	 */
	final void loadVipInfo() {
		vipInfoLayout.removeAllViews();

		if (AccountPreferences.isSVip(this)) {
			String value = AccountPreferences.getSVipValidDate(this);
			addVipItem("SVIP", value);
		}

		if (AccountPreferences.isNormalVip(this)) {
			String value = AccountPreferences.getVipValidDate(this);
			addVipItem("VIP", value);
		}

		if (AccountPreferences.isMVip(this)) {
			String value = AccountPreferences.getMVipValidDate(this);
			addVipItem("MVIP", value);
		}

		if (vipInfoLayout.getChildCount() == 0) {
			addVipItem("VIP", getString(R.string.user_info_buy_vip));
		}
	}

	final void loadGender() {
		int genderValue = AccountPreferences.getGender(this);
		// Text comes from GENDER_MAP. Value 0 clears the end drawable, 1 and 2 set the male and
		// female icons, and any other value keeps whatever drawable was already there.
		String genderName = GenderPickerDialog.GENDER_MAP.get(genderValue);
		genderText.setText(genderName);
		switch (genderValue) {
		case 0:
			genderText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			break;
		case 1:
			genderText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.male, 0);
			break;
		case 2:
			genderText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.female, 0);
			break;
		default:
			break;
		}
	}

	// 上传修改后的头像
	@Override
	protected void onImageCropped(File cropFile) {
		// Null or missing crop files are ignored. The uploading text is set only when this call
		// inflates the overlay; if the overlay already exists, it keeps whatever text was set
		// last.
		if (cropFile != null && cropFile.exists()) {

			if (loadingView == null) {
				loadingView = (ViewStub) findViewById(R.id.loading_view);
				View view = loadingView.inflate();
				TextView tvWait = (TextView) view
						.findViewById(R.id.app_progress_text);
				tvWait.setText(getString(R.string.avater_uploading));
				loadingView.setOnClickListener(this);
			}
			loadingView.setVisibility(View.VISIBLE);
			ThreadPool.add(new AvatarUploadTask(this, cropFile));
		}
	}

	@Override
	public void finish() {
		// Every exit, logout included, reports RESULT_OK to the caller.
		setResult(RESULT_OK);
		super.finish();
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 34948 is the code verifyThenOpen uses for BoundPhoneActivity, so a successful bind
		// refreshes the binding rows, and 34951 refreshes the nickname. Other codes, including
		// 34950 for the password screen, are not acted on here.
		if (requestCode == 34951 && resultCode == RESULT_OK) {
			loadNickName();
		} else if (requestCode == 34948 && resultCode == RESULT_OK) {
			loadBoundStatus();
		}
	}

	@Override
	public void onBackPressed() {
		// With the nickname editor open, back only closes it; a later press leaves the screen.
		if (nickNameInputLayout.getVisibility() == View.VISIBLE) {
			hideNickNameEditor();
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tips_close_button:
			findViewById(R.id.tips).setVisibility(View.GONE);
			break;
		case R.id.avatar_iv:
		case R.id.avatar_mask_tv:
		case R.id.avatar_layout:
			onAvatarClick();
			break;
		case R.id.nick_name_save:
			// Empty input gets a toast. Input that equals the current nickname after trimming both
			// sides just closes the editor without sending a request.
			if (TextUtils.isEmpty(nickNameEdit.getText())) {
				ToastUtil.showShortMsg(this
						.getApplicationContext(), "昵称不能为空");
				return;
			}
			if (this.nickNameEdit
					.getText()
					.toString()
					.trim()
					.equals(nicknameText.getText().toString()
							.trim())) {
				hideNickNameEditor();
				return;
			}
			// The editor stays open after this call.
			saveNickName(this.nickNameEdit.getText().toString()
					.trim());
			break;
		case R.id.layout_gender:
			showGenderPicker();
			break;
		case R.id.layout_birthday:
			showBirthdayPicker();
			break;
		case R.id.layout_location:
			showLocationPicker();
			break;
		case R.id.layout_nickname:
			// Replaces the display row with the editor and pre-fills it with the shown nickname.
			// Errors from setSelection are swallowed.
			v.setVisibility(View.GONE);
			nickNameInputLayout.setVisibility(View.VISIBLE);
			nickNameEdit.setText(nicknameText.getText());
			// 光标定位到文字最后
			nickNameEdit.requestFocus();
			if (!TextUtils.isEmpty(nickNameEdit.getText())) {
				try {
					nickNameEdit.setSelection(nickNameEdit.getText().length());
				} catch (Exception exception) {

				}
			}
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			EmotionPanelHelper.showKeyboard(inputManager, nickNameEdit);
			break;
		case R.id.layout_phone:
			// A bound phone does nothing here, matching the non-clickable row that loadBoundStatus
			// sets.
			if (!AccountPreferences.isPhoneBound(this)) {
				verifyThenOpen(
						"https://aq.account.example/asc/wap/mobile/check_app.do",
						BoundPhoneActivity.class, 34948);
			}
			break;
		case R.id.layout_password:
			verifyThenOpen(
					"https://aq.account.example/asc/wap/password/check_app.do",
					ResertPasswordActivity.class, 34950);
			break;

		case R.id.layout_money:
			Intent moneyIntent = new Intent(PersonalDetailActivity.this, MyPrivilegeActivity.class);
			Bundle bnd = new Bundle();
			bnd.putInt("MyPrivilegeActivity_Intent_Key", 1);
			moneyIntent.putExtras(bnd);
			startActivity(moneyIntent);
			break;
		case R.id.tv_logout:
			// Logs out, then closes through the overridden finish.
			PPTVAuth.logout(this);
			finish();
			break;
		case R.id.layout_vip:
			Intent vipIntent = new Intent(this, VipActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("", "viptime");
			vipIntent.putExtras(bundle);
			startActivity(vipIntent);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come first: it sets the content view that every later findViewById depends on.
		applyWindowSize();

		String tipsInfo = getIntent().getStringExtra("extra_tips_info");
		// The tip banner and its close button are set up only when a non-empty extra_tips_info is
		// supplied.
		if (!TextUtils.isEmpty(tipsInfo)) {
			findViewById(R.id.tips).setVisibility(View.VISIBLE);
			TextView tipsTextView = (TextView) findViewById(R.id.tips_tv);
			tipsTextView.setText(tipsInfo);
			findViewById(R.id.tips_close_button).setOnClickListener(this);
		}

		bindViews();
		bindClickListeners();

		loadUserInfo();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, including right after onCreate, so the network refresh starts
		// after the local values are already shown. The username and token are read here on the UI
		// thread and passed to the task.
		String username = AccountPreferences.getUsername(PersonalDetailActivity.this);
		String token = AccountPreferences.getLoginToken(PersonalDetailActivity.this);
		ThreadPool.add(new AccountInfoLoadTask(this, username, token));
	}

}
