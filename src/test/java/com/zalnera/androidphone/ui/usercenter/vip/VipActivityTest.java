package com.zalnera.androidphone.ui.usercenter.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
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

    /**
     * The page shows what VIP unlocks (the catalog's VIP videos); the prices come from an https
     * service this build does not reach, so nothing can be bought: the user stays without VIP.
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void buyingVipShowsItsVideosAndEndsUnpaid() throws Exception {
        StandIn.start();
        // As the detail's VIP dialog opens it (VipDialogClickListener)
        Bundle extras = new Bundle();
        extras.putLong("fromvid", 3011L);
        extras.putString("aid", "neirong");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipActivity.class).putExtras(extras);
        VipActivity activity = Robolectric.buildActivity(VipActivity.class, intent).setup().get();

        assertTrue(StandIn.waitForText(activity, "Golden Palace"));
        assertTrue(StandIn.screenText(activity.getWindow().getDecorView()).contains("Silent Sea"));
        assertNull(activity.findViewById(R.id.vip_buy_price_btn));
        assertFalse(AccountPreferences.isVip(activity));
    }
}
