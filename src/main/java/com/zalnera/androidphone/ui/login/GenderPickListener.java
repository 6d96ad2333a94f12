/*
 * Shows the picked gender title in the activity's gender view and sets a matching icon on the
 * view's right side.
 */
package com.zalnera.androidphone.ui.login;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.usercenter.picker.OnItemSelectListener;

class GenderPickListener implements OnItemSelectListener {

    final RegisterInfoEditActivity activity;
    
    GenderPickListener(RegisterInfoEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemSelected(String item, int position) {
        // This title text is what SaveInfoClickListener later maps back to a gender key.
        activity.genderView.setText(item);
        // Position 0 clears all drawables, 1 uses the male icon and 2 the female icon; any other
        // position keeps whatever icon was already there.
        switch (position) {
            case 0:
                activity.genderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 1:
                activity.genderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.male, 0);
                break;
            case 2:
                activity.genderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.female, 0);
                break;
            default:
                break;
        }
    }

}
