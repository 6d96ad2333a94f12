/*
 * Shows and edits the signed-in user's profile. onCreate binds the views and fills them from
 * UserSession values, and each onResume starts a UserInfoLoadTask and redraws the numbered task
 * hints. Clicks on rows and hint labels go through onClick to the gender, region or signature
 * dialogs, the image picker, the nickname editor, or child screens started for a result, and
 * onActivityResult removes finished task names from pendingTasks. The nickname EditText switches
 * between a locked display mode and an editable mode, and its focusable flag is the editing state
 * that onBackPressed reads.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.UserInfoManager;
import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.model.UserInfo;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.login.BoundMailActivity;
import com.zalnera.androidpad.ui.login.BoundPhoneActivity;
import com.zalnera.androidpad.ui.login.LoginUserInfo;
import com.zalnera.androidpad.ui.login.LogoutHelper;
import com.zalnera.androidpad.ui.usercenter.revisepwd.ResertPasswordActivity;
import com.zalnera.androidpad.ui.usercenter.task.TaskReporter;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 个人信息页面
 */
public class PersonalDetailActivity extends BaseActivity implements View.OnClickListener {

    /**头像*/
    AsyncImageView avatarImage;
    /**头像更改按钮*/
    private ImageView avatarEditIcon;
    /**昵称展示*/
    private TextView nameLabel;
    /**等级文字*/
    private TextView levelText;
    /**头像上传progressbar*/
    ProgressBar avatarProgress;
    /**用户信息*/
    private LoginUserInfo userManager;

    /**Vip图标*/
    private ImageView vipBadge;
    /**年费Vip图标*/
    private ImageView yearVipBadge;
    /**性别图标*/
    private ImageView genderIcon;
    /**编辑用户名图标*/
    private ImageView editIcon;

    /**邮箱图标*/
    ImageView mailIcon;
    /**手机图标*/
    ImageView phoneIcon;

    /**邮箱绑定标志*/
    boolean mailBound;
    /**手机绑定标志*/
    boolean phoneBound;

    /**用户名*/
    private TextView usernameLabel;
    /**昵称*/
    EditText nicknameEdit;
    /**保存昵称*/
    private TextView saveNicknameButton;
    /**性别*/
    private TextView genderLabel;
    /**地区*/
    TextView regionLabel;
    /**生日*/
    TextView birthdayLabel;
    /**安全等级*/
    TextView accountLabel;
    /**其他*/
    TextView extraLabel;

    /**更改头像标签*/
    TextView changeFaceLabel;
    /**更改密码标签*/
    private TextView changePwdLabel;
    /**更改昵称标签*/
    TextView changeNickLabel;
    /**完善个人资料_性别*/
    TextView perfectGenderLabel;
    /**完善个人资料_地区*/
    TextView perfectProvinceLabel;
    /**完善个人资料_签名*/
    TextView perfectSignatureLabel;
    /**绑定邮箱*/
    private TextView bindMailLabel;
    /**绑定手机*/
    private TextView bindPhoneLabel;

    /**任务项层*/
    private LinearLayout levelLayout;
    /**修改密码布局*/
    private LinearLayout passwordRow;
    /**修改昵称布局*/
    private LinearLayout nicknameRow;
    /**修改性别布局*/
    private LinearLayout genderRow;
    /**修改地区布局*/
    private LinearLayout regionRow;
    /**修改签名布局*/
    private LinearLayout signatureRow;
    /**绑定邮箱布局*/
    private LinearLayout mailRow;
    /**绑定手机布局*/
    private LinearLayout phoneRow;
    /**退出登录按钮*/
    private TextView logoutButton;


	/**
	 * 提交已完成的任务
	 * @param taskName 任务名
	 */
    final void runPendingTask(String taskName) {
        // Reports a task only while its name is still in pendingTasks. When the screen was opened
        // without a task list, pendingTasks stays null and nothing is reported. The listener is
        // given this activity and the task name.
        if ((pendingTasks != null) && pendingTasks.contains(taskName)) {
            TaskReporter.reportTask(this, taskName, new TaskReportListener(this, taskName));
        }
    }

	/**
	 * 绑定UI
	 */
    private void bindViews() {
    	//用户名
    	nameLabel = (TextView)findViewById(R.id.accountnickname);
    	//保存昵称按钮
    	saveNicknameButton = (TextView)findViewById(R.id.nickname_save_btn);
    	// The save button starts hidden. onClick tests its visibility to decide whether nickname
    	// editing has begun, and exitNicknameEdit hides it again, so its visibility is the
    	// edit-mode flag for clicks.
    	saveNicknameButton.setVisibility(View.GONE);
    	saveNicknameButton.setOnClickListener(this);
    	
    	//Vip图标
    	vipBadge = (ImageView)findViewById(R.id.user_info_vip_badge);
    	//性别图标
    	genderIcon = (ImageView)findViewById(R.id.account_gender_icon);
    	// The gender icon, level text, avatar edit icon and level layout are forced visible
    	// whatever the layout says. refreshGender later hides the gender icon again for gender 0.
    	genderIcon.setVisibility(View.VISIBLE);
    	//年费Vip图标
    	yearVipBadge = (ImageView)findViewById(R.id.user_info_year_vip_badge);
    	//等级文字
    	levelText = (TextView)findViewById(R.id.zalnera_user_level);
    	levelText.setVisibility(View.VISIBLE);
    	//退出登录按钮
    	logoutButton = (TextView)findViewById(R.id.account_logout_btn);
    	logoutButton.setOnClickListener(this);
    	
    	//头像
    	avatarImage = (AsyncImageView)findViewById(R.id.user_info_avatar);
    	// The avatar, the avatar edit icon and the fill_text hint all lead to pickAvatarImage
    	// through onClick.
    	avatarImage.setOnClickListener(this);
    	//头像编辑按钮
    	avatarEditIcon = (ImageView)findViewById(R.id.account_face_edit_btn);
    	//昵称编辑按钮
    	editIcon = (ImageView)findViewById(R.id.name_edit_icon);
    	//邮箱图标
    	mailIcon = (ImageView)findViewById(R.id.email_row_icon);
    	//手机图标
    	phoneIcon = (ImageView)findViewById(R.id.mobile_row_icon);
    	
    	avatarEditIcon.setVisibility(View.VISIBLE);
    	avatarEditIcon.setOnClickListener(this);
    	//任务经验值按钮
    	levelLayout = (LinearLayout)findViewById(R.id.zalnera_user_level_layout);
    	levelLayout.setVisibility(View.VISIBLE);
    	//上传头像progressbar
    	avatarProgress = (ProgressBar)findViewById(R.id.progress);
    	
    	//修改密码按钮
    	passwordRow = (LinearLayout)findViewById(R.id.password_row);
    	passwordRow.setOnClickListener(this);
    	//编辑昵称按钮
    	nicknameRow = (LinearLayout)findViewById(R.id.account_nickname_row);
    	nicknameRow.setOnClickListener(this);
    	//修改性别按钮
    	genderRow = (LinearLayout)findViewById(R.id.gender_row);
    	genderRow.setOnClickListener(this);
    	//修改地区按钮
    	regionRow = (LinearLayout)findViewById(R.id.region_row);
    	regionRow.setOnClickListener(this);
    	//修改签名按钮
    	signatureRow = (LinearLayout)findViewById(R.id.account_birth_row);
    	// The row with id account_birth_row opens the signature dialog, and birthdayLabel shows
    	// the stored signature.
    	signatureRow.setOnClickListener(this);
    	//绑定邮箱按钮
    	mailRow = (LinearLayout)findViewById(R.id.email_row);
    	// The mail and phone rows open their binding screens only while mailBound or phoneBound is
    	// false.
    	mailRow.setOnClickListener(this);
    	//绑定手机按钮
    	phoneRow = (LinearLayout)findViewById(R.id.mobile_row);
    	phoneRow.setOnClickListener(this);
    	
    	//用户名
    	usernameLabel = (TextView)findViewById(R.id.account_user_name);
    	//昵称
    	nicknameEdit = (EditText)findViewById(R.id.account_user_nickname);
    	//性别
    	genderLabel = (TextView)findViewById(R.id.account_user_gender);
    	//地区
    	regionLabel = (TextView)findViewById(R.id.account_user_region);
    	//签名
    	birthdayLabel = (TextView)findViewById(R.id.account_user_birthday);
    	//安全等级
    	accountLabel = (TextView)findViewById(R.id.account_user_email);
    	//其他
    	extraLabel = (TextView)findViewById(R.id.account_user_mobile);
    	
    	//更改头像标签
    	changeFaceLabel = (TextView)findViewById(R.id.fill_text);
    	changeFaceLabel.setOnClickListener(this);
    	//更改密码标签
    	changePwdLabel = (TextView)findViewById(R.id.fill_pwd_text);
    	changePwdLabel.setOnClickListener(this);
    	//更改昵称标签
    	changeNickLabel = (TextView)findViewById(R.id.fill_nickname_text);
    	changeNickLabel.setOnClickListener(this);
    	//完善个人资料_性别标签
    	perfectGenderLabel = (TextView)findViewById(R.id.fill_gender_text);
    	perfectGenderLabel.setOnClickListener(this);
    	//完善个人资料_地区标签
    	perfectProvinceLabel = (TextView)findViewById(R.id.fill_region_text);
    	perfectProvinceLabel.setOnClickListener(this);
    	//完善个人资料_签名标签
    	perfectSignatureLabel = (TextView)findViewById(R.id.fill_birthday_text);
    	perfectSignatureLabel.setOnClickListener(this);
    	//绑定邮箱标签
    	bindMailLabel = (TextView)findViewById(R.id.fill_email_text);
    	bindMailLabel.setOnClickListener(this);
    	//绑定手机标签
    	bindPhoneLabel = (TextView)findViewById(R.id.fill_mobile_text);
    	bindPhoneLabel.setOnClickListener(this);
    }

	/**
	 * 将用户信息填充到页面
	 */
    final void populateUserInfo() {
    	refreshGender();
        // An empty avatar URL clears the image with a null bitmap instead of starting a load.
        if (!TextUtils.isEmpty(UserSession.getAvatarUrl(this))) {
            avatarImage.setImageUrl(UserSession.getAvatarUrl(this));
        } else {
            avatarImage.setImageBitmap(null);
        }

        refreshNickname();

        usernameLabel.setText(UserSession.getUsername(this));
        nicknameEdit.setText(UserSession.getNickname(this));
        // On the first call, setText runs before the lock filter is installed, so the stored
        // nickname is shown without passing through that filter. The field then looks like a plain
        // label until the nickname row is clicked.
        lockNicknameField();
        
    	String province = UserSession.getProvince(this);
    	String city = UserSession.getCity(this);
    	// The region is written only when both province and city are non-empty, joined with no
    	// separator: province "A" and city "B" give "AB". Otherwise the label keeps its layout
    	// text.
    	if (!TextUtils.isEmpty(province) &&
    			!TextUtils.isEmpty(city)) {
    		regionLabel.setText(province+city);
    	}
        birthdayLabel.setText(UserSession.getSignature(this));

    	boolean isVip = false;
    	boolean isYearVip = false;
    	// The VIP flags come from the intent extras whenever "isVip" is present, and isYearVip
    	// then defaults to false if it was not passed. Otherwise they are read from
    	// UserInfoManager for the current user key.
    	if (getIntent().hasExtra("isVip")) {
    		isVip = getIntent().getBooleanExtra("isVip", false);
    		isYearVip = getIntent().getBooleanExtra("isYearVip", false);
    	} else {
            UserInfo ui = UserInfoManager.getUserInfo(this.getApplicationContext(),
                    UserSession.getUserKey(this.getApplicationContext()));
    		isVip = ui.isVip; 
    		isYearVip = ui.isYearVip;
    	}
		//非Vip
		if (!isVip) {
			vipBadge.setImageDrawable(getResources().getDrawable(R.drawable.vip_icon));
		} else {
			vipBadge.setImageDrawable(getResources().getDrawable(R.drawable.vip_long_icon));
		}
		//非年费Vip
		if (!(isVip && isYearVip)) {
			yearVipBadge.setImageDrawable(getResources().getDrawable(R.drawable.year_vip_icon));
		} else {
			yearVipBadge.setImageDrawable(getResources().getDrawable(R.drawable.year_vip_long_icon));
		}
    	// The level is prefixed with "LV", so a level value of "5" shows "LV5". userManager must
    	// already be set, which onCreate does before calling this method.
    	levelText.setText("LV"+userManager.getLevel());
        /**等级层*/
        userManager.bindLevelView(levelLayout);
    }
    
    /**
     * Picks the header name in order of preference: the nickname if non-empty, then the display
     * name if that feature is enabled and the name is non-empty, and otherwise the username.
     */
    final void refreshNickname() {
	    // set nickname
	    if (!TextUtils.isEmpty(UserSession.getNickname(this))) {
	        nameLabel.setText(UserSession.getNickname(this));
	    } else if (UserSession.isDisplayNameEnabled(this) &&
	    		!TextUtils.isEmpty(UserSession.getDisplayName(this))) {
	        nameLabel.setText(UserSession.getDisplayName(this));
	    } else { // default user name
	        nameLabel.setText(UserSession.getUsername(this));
	    }
    }

	/**
	 * 弹出性别对话框
	 */
	private void showGenderDialog() {
		GenderDialog d = new GenderDialog(this);
		d.setListener(new GenderChangeListener(this));
		d.show();
	}
	
	/**
	 * 弹出地区对话框
	 */
	private void showRegionDialog() {
		RegionDialog d = new RegionDialog(this);
		d.setListener(new RegionChangeListener(this));
		d.show();
	}
	
	/**
	 * 弹出签名对话框
	 */
	private void showSignatureDialog() {
		SignatureDialog d = new SignatureDialog(this);
		d.setListener(new SignatureChangeListener(this));
		d.show();
	}

	/**
	 * 不可编辑
	 */
    private void lockNicknameField() {
        // Replaces the 20-character LengthFilter set by unlockNicknameField with
        // LockedInputFilter, so the lock and the length limit are never active together.
        nicknameEdit.setFilters(new InputFilter[]{ new LockedInputFilter(this) });

        nicknameEdit.setCursorVisible(false);
        nicknameEdit.setLongClickable(false);
        // onBackPressed reads the focusable flag cleared here to tell that editing has ended.
        nicknameEdit.setFocusable(false);
        nicknameEdit.setFocusableInTouchMode(false);

        nicknameEdit.setBackgroundResource(R.drawable.edit_text_bg);

        // resize the field to make edit button aligns to right
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)nicknameEdit.getLayoutParams();
        // A weight of 0 lets the field shrink to its content so the edit icon sits at the right.
        // unlockNicknameField sets 100 to widen it again.
        params.weight = 0;
    }

	/**
	 * 可编辑
	 */
    private void unlockNicknameField() {
        // While editing, input is capped at 20 characters, and weight 100 lets the field take the
        // free width of the row.
        nicknameEdit.setFilters(new InputFilter[]{ new android.text.InputFilter.LengthFilter(20) });
        nicknameEdit.setCursorVisible(true);
        nicknameEdit.setLongClickable(true);
        nicknameEdit.setFocusable(true);
        nicknameEdit.setFocusableInTouchMode(true);

        nicknameEdit.setBackgroundResource(R.drawable.user_settings_editbg);

        // resize the field to allow user input
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)nicknameEdit.getLayoutParams();
        params.weight = 100;
    }

	/**
	 * 保存昵称
	 */
    private void saveNickname() {
        // Compares the edited text with the stored nickname. Identical text only leaves edit mode,
        // so no network task starts for an unchanged name.
        String nickname = UserSession.getNickname(getApplicationContext());

        // no change, no update
        if (nicknameEdit.getText().toString().equals(nickname)) {
        	exitNicknameEdit();
            return;
        }

        // A changed name is handed to NicknameSaveTask through TaskRunner. This method does not
        // leave edit mode on that path.
        TaskRunner.execute(new NicknameSaveTask(this));
    }

    /**
     * Undoes what onClick set up when entering edit mode: hides the save button, shows the edit
     * icon again and relocks the field.
     */
    final void exitNicknameEdit() {
        saveNicknameButton.setVisibility(View.GONE);
        editIcon.setVisibility(View.VISIBLE);
        lockNicknameField();
    }

	/**
	 * 更换头像
	 */
	private void pickAvatarImage() {
		// still uploading last image
		if (avatarProgress.getVisibility() == View.VISIBLE)
		    return;

		// The visibility of the progress bar doubles as an upload-in-progress flag, checked just
		// above. Without a network connection only a toast is shown and the flag is left unset.
		if (!NetworkUtil.isNetworkAvailable(this.getApplicationContext())) {
			Toast.makeText(this.getApplicationContext(), R.string.network_exception, Toast.LENGTH_SHORT).show();
		} else {
			// The progress bar is shown before the picker opens, so another tap while the picker
			// or the upload is pending returns early. onActivityResult hides it when no image
			// comes back.
			avatarProgress.setVisibility(View.VISIBLE);
			final int w = 120;
			final int h = 120;

			// Asks the picker for a 1:1 crop at 120×120 with the bitmap returned inline in the
			// "data" extra, which onActivityResult reads.
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", w);
			intent.putExtra("outputY", h);
			intent.putExtra("return-data", true);

			startActivityForResult(intent, REQ_CODE_IMAGE_PICK);
		}
	}

	/**
	 * 刷新用户性别信息
	 */
	final void refreshGender() {
    	// The gender value indexes the account_gender_arrays resource, so gender 2 selects its
    	// third entry. 0 hides the icon, 1 shows women_icon and 2 shows man_icon, and any other
    	// value leaves the icon unchanged.
    	int gender = UserSession.getGender(this);
    	genderLabel.setText(getResources().getStringArray(R.array.account_gender_arrays)[gender]);
    	switch(gender) {
    	case 0:
    		//隐藏性别图标
    		genderIcon.setVisibility(View.GONE);
    		genderIcon.setImageDrawable(null);
    		break;
    	case 1:
    		genderIcon.setVisibility(View.VISIBLE);
    		genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.women_icon));
    		break;
    	case 2:
    		genderIcon.setVisibility(View.VISIBLE);
    		genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.man_icon));
    		break;
    	}
	}
	
	/**
	 * Stays null until refreshTaskLabels finds the "Task_Extral" extra. As a set it drops
	 * duplicate names. Entries are removed when child screens report completion, and the set is
	 * cleared in onDestroy.
	 */
	HashSet<String> pendingTasks = null;
	
	/**
	 * 刷新任务标签提示
	 */
	final void refreshTaskLabels() {
		// The set is built only once, so later onResume calls reuse it and the removals made in
		// onActivityResult persist.
		if (pendingTasks == null && getIntent() != null && getIntent().hasExtra("Task_Extral")) {
	    	pendingTasks = new HashSet<String>();
	        ArrayList<String> taskArray = getIntent().getStringArrayListExtra("Task_Extral");
	        for(String task : taskArray) {
	        	pendingTasks.add(task);
	        }
		}
		
		// Visible hints are numbered one after another in a fixed order: face, nickname, password,
		// the profile parts, mail, then phone. For example, tasks CHANGE_PWD and BIND_MAIL give
		// password the number 1 and mail the number 2.
		int index = 0;

        //更改头像
        if (pendingTasks != null && pendingTasks.contains("CHANGE_FACE")) {
        	changeFaceLabel.setVisibility(View.VISIBLE);
        	index++;
        	changeFaceLabel.setText(getString(R.string.fill_index_text)+index+":"+getString(R.string.fill_change_face_text));
        } else {
			changeFaceLabel.setVisibility(View.GONE);
        }
        
        //修改昵称
        if (pendingTasks != null && pendingTasks.contains("CHANGE_NICKNAME")) {
        	changeNickLabel.setVisibility(View.VISIBLE);
        	index++;
        	changeNickLabel.setText(getString(R.string.fill_index_text)+index+":"+getString(R.string.fill_change_nickname_text));
        } else {
			changeNickLabel.setVisibility(View.GONE);
        }

        //修改密码
        if (pendingTasks != null && pendingTasks.contains("CHANGE_PWD")) {
        	changePwdLabel.setVisibility(View.VISIBLE);
        	index++;
        	changePwdLabel.setText(getString(R.string.fill_index_text)+index+":"+getString(R.string.fill_change_pwd_text));
        } else {
			changePwdLabel.setVisibility(View.GONE);
        }
        
        //完善个人资料
        if (pendingTasks != null && 
        		pendingTasks.contains("PERFECT_INFO")) {
        	//性别
        	int gender = UserSession.getGender(this);
        	//地区
        	String province = UserSession.getProvince(this);
        	String city = UserSession.getCity(this);
        	//签名
        	String signature = UserSession.getSignature(this);
        	
        	// PERFECT_INFO yields up to three hints, one for each missing piece: gender 0, an
        	// empty province or city, or an empty signature. All three use the same text with
        	// their own number.
        	if (gender == 0) {
	        	perfectGenderLabel.setVisibility (View.VISIBLE);
	        	index++;
	        	perfectGenderLabel.setText(getString(R.string.fill_index_text)+index+":"+getString(R.string.fill_perfect_info_text));
        	} else {
				perfectGenderLabel.setVisibility(View.GONE);
        	}
        	
        	if (TextUtils.isEmpty(province) ||
        			TextUtils.isEmpty(city)) {
	        	perfectProvinceLabel.setVisibility (View.VISIBLE);
	        	index++;
	        	perfectProvinceLabel.setText(getString(R.string.fill_index_text)+index+":"+getString(R.string.fill_perfect_info_text));
        	} else {
				perfectProvinceLabel.setVisibility(View.GONE);
        	}
        	
        	if (TextUtils.isEmpty(signature)) {
	        	perfectSignatureLabel.setVisibility (View.VISIBLE);
	        	index++;
	        	perfectSignatureLabel.setText(getString(R.string.fill_index_text)+index+":"+getString(R.string.fill_perfect_info_text));
        	} else {
				perfectSignatureLabel.setVisibility(View.GONE);
        	}
        }
        
        //绑定邮箱
        if (pendingTasks != null && pendingTasks.contains("BIND_MAIL")) {
        	bindMailLabel.setVisibility(View.VISIBLE);   
        	index++;
        	bindMailLabel.setText(getString(R.string.fill_index_text)+index+":"+getString(R.string.fill_bind_email_text));
        } else {
        	bindMailLabel.setVisibility(View.GONE);
        }
        
        //绑定手机
        if (pendingTasks != null && pendingTasks.contains("BIND_PHONE")) {
        	bindPhoneLabel.setVisibility(View.VISIBLE);
        	index++;
        	bindPhoneLabel.setText(getString(R.string.fill_index_text)+index+":"+getString(R.string.fill_bind_mobile_text));
        } else {
			bindPhoneLabel.setVisibility(View.GONE);
        }
	}
	
	/**是否完善个人资料 性别、地区、签名*/
	final boolean isProfileComplete() {
    	int gender = UserSession.getGender(this);
    	String province = UserSession.getProvince(this);
    	String city = UserSession.getCity(this);
    	String signature = UserSession.getSignature(this);
    	
    	// The profile counts as complete only when all three pieces that refreshTaskLabels checks
    	// are filled: gender above 0, non-empty province and city, and a non-empty signature.
    	return (gender > 0 && 
    			!TextUtils.isEmpty(province) && 
    			!TextUtils.isEmpty(city) && 
    			!TextUtils.isEmpty(signature));
	}
	
	/**
	 * These four distinct request codes let onActivityResult tell the picker, password, mail and
	 * phone results apart.
	 */
	private static final int REQ_CODE_IMAGE_PICK = 34951;
	private static final int REQ_CODE_CHANGE_PWD = 34950;
	private static final int REQ_CODE_EMAIL_BIND = 34949;
	private static final int REQ_CODE_PHONE_BIND = 34948;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A returned bitmap starts AvatarUploadTask. A cancel or a missing bitmap hides the
		// progress bar so the picker can be opened again.
		if (requestCode == REQ_CODE_IMAGE_PICK) {//更换头像
			if (resultCode == RESULT_OK && data != null) {
				Bitmap image = data.getParcelableExtra("data");
				if (image != null) {
					TaskRunner.execute(new AvatarUploadTask(this, image));
				} else {
					avatarProgress.setVisibility(View.GONE);
				}
			} else {
				avatarProgress.setVisibility(View.GONE);
			}
		} else if (requestCode == REQ_CODE_CHANGE_PWD) {
			// A task name is removed only on RESULT_OK with "isDone" true. Because
			// onActivityResult runs before onResume, the refreshTaskLabels call that follows
			// already renumbers the remaining hints.
			if (resultCode == RESULT_OK && 
					data != null && 
					data.getBooleanExtra("isDone", false)) {
				if(pendingTasks != null) {
	    		    if (pendingTasks.contains("CHANGE_PWD")) {
	    		    	pendingTasks.remove("CHANGE_PWD");
	    		    }
				}
			}
		} else if (requestCode == REQ_CODE_EMAIL_BIND) {
			if (resultCode == RESULT_OK && data != null &&
					data.getBooleanExtra("isDone", false)) {
				if(pendingTasks != null) {
	    		    if (pendingTasks.contains("BIND_MAIL")) {
	    		    	pendingTasks.remove("BIND_MAIL");
	    		    }
				}
			}
		} else if (requestCode == REQ_CODE_PHONE_BIND) {
			if (resultCode == RESULT_OK && data != null &&
					data.getBooleanExtra("isDone", false)) {
				if(pendingTasks != null) {
	    		    if (pendingTasks.contains("BIND_PHONE")) {
	    		    	pendingTasks.remove("BIND_PHONE");
	    		    }
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back during nickname editing leaves edit mode without saving. Only outside edit mode
		// does it close the screen.
		if (nicknameEdit.isFocusable()) {
			// just exit nickname editing
			exitNicknameEdit();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_face_edit_btn:
	    case R.id.fill_text:
	    case R.id.user_info_avatar:
			pickAvatarImage();
			break;
		case R.id.account_nickname_row:
	    case R.id.fill_nickname_text:
			// Enters edit mode only while the save button is hidden, so repeated taps do not
			// unlock the field again.
			if (saveNicknameButton.getVisibility() == View.GONE) {
	            saveNicknameButton.setVisibility(View.VISIBLE);
	            editIcon.setVisibility(View.GONE);
	            unlockNicknameField();
	        }
			break;
		case R.id.nickname_save_btn:
			saveNickname();
			break;
        case R.id.password_row:
	    case R.id.fill_pwd_text:
			Intent i1 = new Intent(this, ResertPasswordActivity.class);
			this.startActivityForResult(i1, REQ_CODE_CHANGE_PWD);
			break;
        case R.id.gender_row:
		case R.id.fill_gender_text:
			showGenderDialog();
			break;
	    case R.id.region_row:
		case R.id.fill_region_text:
			showRegionDialog();
	    	break;
	    case R.id.account_birth_row:
		case R.id.fill_birthday_text:
			showSignatureDialog();
			break;
	    case R.id.account_logout_btn:
	        // Logs out, then closes this screen.
	        LogoutHelper.logout(this);
	        this.finish();
	    	break;
	    case R.id.email_row:
		case R.id.fill_email_text:
	        //去绑定邮箱
	    	if (!mailBound) {
	            Intent intent = new Intent(this, BoundMailActivity.class);
	            startActivityForResult(intent, REQ_CODE_EMAIL_BIND);
	        }
	    	break;
	    case R.id.mobile_row:
		case R.id.fill_mobile_text:
	        //去绑定手机
	    	if (!phoneBound) {
	            Intent intent = new Intent(this, BoundPhoneActivity.class);
	            startActivityForResult(intent, REQ_CODE_PHONE_BIND);
	    	}
	    	break;
		}
	}
	
	Handler handler = new PersonalDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_info_layout);
		// Fixes the window at 1000 pixels wide and full height.
		getWindow().setLayout(1000, LinearLayout.LayoutParams.FILL_PARENT);

	    // Must run before populateUserInfo, which reads the level from userManager.
	    userManager = LoginUserInfo.getInstance(this);
		
		bindViews();
		populateUserInfo();
	}
	
    @Override
	public void onDestroy() {
		super.onDestroy();
        // Empties the task set when the activity is destroyed.
        if (pendingTasks != null && !pendingTasks.isEmpty()) pendingTasks.clear();
	}

    @Override
    public void onResume() {
        super.onResume();
        // Starts a UserInfoLoadTask on every resume. refreshTaskLabels then runs at once on the UI
        // thread without waiting for that task.
        TaskRunner.execute(new UserInfoLoadTask(this));

        // update task tips
        refreshTaskLabels();
    }
}
