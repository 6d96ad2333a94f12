package com.zalnera.androidphone.ui.usercenter.vip;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @Test
    public void opensTheVipCentreWithItsTitle() {
        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.vip_dialog_title),
                ((TextView) activity.findViewById(R.id.vip_center_title)).getText().toString());
    }
}
