package com.zalnera.androidphone.ui.usercenter.level;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

/**
 * Shell activity whose only content is a UserLevelFragment, added to R.id.container when
 * onCreate runs without saved state.
 */
public class UserLevelActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_level);
        if (savedInstanceState == null) {
            UserLevelFragment f = new UserLevelFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, f).commit();
        }
        LogUtils.debug("current activity:" + getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
