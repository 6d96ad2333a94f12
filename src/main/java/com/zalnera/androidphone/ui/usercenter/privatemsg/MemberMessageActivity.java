package com.zalnera.androidphone.ui.usercenter.privatemsg;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zalnera.androidpad.R;

/**
 * The member's messages as a screen of their own, for the user centre views that have no host to
 * open the message list in.
 */
public class MemberMessageActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_level);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new MessageFragment()).commit();
        }
    }
}
