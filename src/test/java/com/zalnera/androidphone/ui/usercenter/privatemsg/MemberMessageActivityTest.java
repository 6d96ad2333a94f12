package com.zalnera.androidphone.ui.usercenter.privatemsg;

import static org.junit.Assert.assertTrue;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MemberMessageActivityTest {

    @Test
    public void hostsTheMessagePages() {
        MemberMessageActivity activity = Robolectric.buildActivity(MemberMessageActivity.class).setup().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MessageFragment);
        assertTrue(activity.findViewById(R.id.message_viewPager) != null);
    }
}
