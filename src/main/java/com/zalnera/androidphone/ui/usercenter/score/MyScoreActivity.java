/*
 * Hosts the score screen: it reads the boolean extra "extra_show_tab_score_record" and passes it
 * to UserScoreFragment.newInstance, which opens on the record tab when it is true.
 */
package com.zalnera.androidphone.ui.usercenter.score;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zalnera.androidpad.R;

/**
 * 我的积分
 */
public class MyScoreActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);

        boolean selectRecord = getIntent().getBooleanExtra(
                "extra_show_tab_score_record", false);
        // The fragment is added only on first creation; after a restore the fragment manager
        // re-creates it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, UserScoreFragment.newInstance(selectRecord))
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
