package com.zalnera.androidphone.ui.usercenter.my_privilege;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyPrivilegeActivityTest {

    @Test
    public void theBalanceRowOpensThePMoneyPage() {
        // as PersonalDetailActivity's balance row opens it
        Intent intent = new Intent().putExtra("MyPrivilegeActivity_Intent_Key", 1);
        MyPrivilegeActivity activity = Robolectric.buildActivity(MyPrivilegeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        assertEquals("我的P币", pager.getAdapter().getPageTitle(0).toString());
    }
}
