/*
 * Lets a newly registered user set an avatar, nickname, gender, birthday and location in a screen
 * sized from the menu width. onCreate inflates the layout, looks up the views and then attaches
 * the listeners; bindListeners needs the fields that findViews stores, so that order must be kept.
 * Picker dialogs report back through small listener classes, and profile saves and avatar uploads
 * run as ThreadPool tasks that hold this activity. Finishing returns RESULT_OK, or, when
 * fromPersonalDetail is set, first opens PersonalDetailActivity under request 400.
 */
package com.zalnera.androidphone.ui.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.BasePickViewActivity;
import com.zalnera.androidphone.ui.usercenter.PersonalDetailActivity;
import com.zalnera.androidphone.ui.usercenter.UserCenterUtils;
import com.zalnera.androidphone.ui.usercenter.picker.DatePickerDialog;
import com.zalnera.androidphone.ui.usercenter.picker.GenderPickerDialog;
import com.zalnera.androidphone.ui.usercenter.picker.LocationPickerDialog;

import java.io.File;

public class RegisterInfoEditActivity extends BasePickViewActivity{

    private AsyncImageView avatarView = null;
    EditText nickNameEdit = null;
    
    TextView genderView = null;
    TextView birthdayView = null;
    TextView locationView = null;
    
    private View finishView = null;
    
    private View nickNameLayout = null;
    private View nickNameInputLayout = null;
    private View nickNameSaveView = null;
    
    String nickName;
    String birthdayText;
    
    private boolean fromPersonalDetail = false;
    
    @SuppressLint("HandlerLeak")
    Handler handler2 = new RegisterInfoEditHandler(this);
    
    /**
     * Queues a ProfileSaveTask holding this activity and the given values, then returns at once
     * without waiting for the save.
     */
    final void saveUserInfo(String nickName, String birthday, int gender) {
        ThreadPool.add(new ProfileSaveTask(this, nickName, birthday, gender));
    }
    
    private void initContentView(){
        int width = UserCenterUtils.getMenuWidth(this);
        // Keeps a 1220:1026 width-to-height ratio with integer division; a width of 610 gives a
        // height of 513.
        int height = width * 1026 / 1220;

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        View rootView = View.inflate(this, R.layout.activity_register_info_edit, null);
        setContentView(rootView, params);
    }
    
    private void findViews(){
        avatarView = (AsyncImageView) findViewById(R.id.avatar_iv);
        avatarView.setCircleImageUrl("drawable://2130837595");
        nickNameEdit = (EditText) findViewById(R.id.nick_name_et);
        
        genderView = (TextView) findViewById(R.id.gender_tv);
        birthdayView = (TextView) findViewById(R.id.birthday_tv);
        locationView = (TextView) findViewById(R.id.location_tv);
        
        finishView = findViewById(R.id.finish_tv);
        nickNameSaveView = findViewById(R.id.nick_name_save);
        
        nickNameLayout = findViewById(R.id.layout_nick_name);
        nickNameInputLayout = findViewById(R.id.layout_nick_name_input);
    }
    
    private void bindListeners(){
        findViewById(R.id.register_info_skip).setOnClickListener(new FinishClickListener(this));
        avatarView.setOnClickListener(new AvatarClickListener(this));
        
        ((ViewGroup)genderView.getParent()).setOnClickListener(new RegionClickListener(this));
        ((ViewGroup)birthdayView.getParent()).setOnClickListener(new BirthdayClickListener(this));
        ((ViewGroup)locationView.getParent()).setOnClickListener(new GenderClickListener(this));
        finishView.setOnClickListener(new SaveInfoClickListener(this));
        nickNameLayout.setOnClickListener(new NicknameFocusClickListener(this));
        // Giving the progress overlay a click listener makes it take the taps while it is visible,
        // so the form underneath can't be used during an upload.
        findViewById(R.id.progress_layout).setOnClickListener(new NoopClickListener(this));
    }
    
    /**
     * Opens a LocationPickerDialog, and the choice goes to RegionPickListener.
     */
    final void showGenderDialog() {
        LocationPickerDialog pickerDialog = new LocationPickerDialog(this);
        pickerDialog.setListener(new RegionPickListener(this));
        pickerDialog.show();
    }
    
    final void showBirthdayDialog() {
        DatePickerDialog pickerDialog = new DatePickerDialog(this);
        pickerDialog.setListener(new BirthdayPickListener(this));
        pickerDialog.show();
    }
    
    /**
     * Opens a GenderPickerDialog, and the choice goes to GenderPickListener.
     */
    final void showLocationDialog() {
        GenderPickerDialog pickerDialog = new GenderPickerDialog(this);
        pickerDialog.setCallback(new GenderPickListener(this));
        pickerDialog.show();
    }
    
    /**
     * Status 0 shows the pending avatar URL. Any other status shows the stored URL, unless it is
     * empty or the service's placeholder, and in those cases the view keeps its current image.
     */
    final void loadAvatar() {
        int status = AccountPreferences.getAvatarStatus(this);
        if (status == 0) {
            String avatarURL = AccountPreferences.getPendingAvatarURL(this);
            avatarView.setCircleImageUrl(avatarURL, R.drawable.avatar_online);
        } else {
            String avatarURL = AccountPreferences.getAvatarURL(this);
            if (!TextUtils.isEmpty(avatarURL)) {
                // skip the service's default placeholder picture
                if (!"http://face.passport.example/ppface.jpg".equals(avatarURL)) {
                    avatarView.setCircleImageUrl(avatarURL, R.drawable.avatar_online);
                }
            }
        }
    }
    
    /**
     * When fromPersonalDetail is true, this screen stays open until PersonalDetailActivity returns
     * OK for request 400.
     */
    final void finishOrSkip() {
        if (this.fromPersonalDetail) {
            Intent intent = new Intent(this, PersonalDetailActivity.class);
            startActivityForResult(intent, 400);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
    
    /**
     * A null or missing file is ignored. The overlay is shown before the upload is queued.
     */
    @Override
    protected void onImageCropped(File imageFile) {
        if (imageFile != null && imageFile.exists()) {
            findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
            ThreadPool.add(new AvatarUploadTask(this, imageFile));
        }
    }
    
    /**
     * Only an OK result for request 400 closes this screen and passes OK upward; any other result
     * leaves the user here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 400 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
    
    /**
     * While the nickname input is open (its display row is GONE), back swaps the rows back instead
     * of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (nickNameLayout.getVisibility() == View.GONE) {
            nickNameLayout.setVisibility(View.VISIBLE);
            nickNameInputLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        findViews();
        bindListeners();
    }
}
