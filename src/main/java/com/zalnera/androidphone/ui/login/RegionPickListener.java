/*
 * Shows the picked province and street joined without a separator, and keeps both parts on the
 * activity in nickName and birthdayText for ProfileSaveTask.
 */
package com.zalnera.androidphone.ui.login;

import com.zalnera.androidphone.ui.usercenter.picker.OnLocationSelectListener;

class RegionPickListener implements OnLocationSelectListener {
    final RegisterInfoEditActivity activity;
    
    RegionPickListener(RegisterInfoEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLocationSelected(String province, String street) {
        activity.locationView.setText(province + street);
        activity.nickName = province;
        activity.birthdayText = street;
    }
    
}
