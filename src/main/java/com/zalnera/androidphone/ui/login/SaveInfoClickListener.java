/*
 * Collects the nickname, birthday, gender and region from RegisterInfoEditActivity when saving.
 * With nothing entered it just calls finishOrSkip; otherwise, if the network is up, it shows
 * progress and starts saveUserInfo.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.usercenter.picker.GenderPickerDialog;

class SaveInfoClickListener implements View.OnClickListener {

    final RegisterInfoEditActivity activity;
    
    SaveInfoClickListener(RegisterInfoEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        String newName = activity.nickNameEdit.getText().toString().trim();
        String newBirthday = activity.birthdayView.getText().toString().trim();
        // -1 stands for no gender, which ProfileSaveTask leaves out.
        int newGender = -1;
        if (!TextUtils.isEmpty(activity.genderView.getText())) {
            String title = activity.genderView.getText().toString();
            // map the shown gender title back to its key
            for (Integer key : GenderPickerDialog.GENDER_MAP.keySet()) {
                if (title.equals(GenderPickerDialog.GENDER_MAP.get(key))) { 
                    newGender = key == null ? 0 : key; 
                    break; 
                } 
            }
        }
        
        // The region counts as entered once the picker has filled activity.nickName or
        // activity.birthdayText.
        if (TextUtils.isEmpty(newName) && TextUtils.isEmpty(newBirthday) 
                && newGender < 0 && TextUtils.isEmpty(activity.nickName)
                && TextUtils.isEmpty(activity.birthdayText)) {
            activity.finishOrSkip();
        } else {
            // When offline, only a toast is shown and the screen stays open.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtil.showShortMsg(activity.getApplicationContext(), R.string.network_error);
                return;
            }
            activity.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
            activity.saveUserInfo(newName, newBirthday, newGender);
        }
    }

}
