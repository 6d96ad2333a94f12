/*
 * Opens MyPrivilegeActivity with and without the MyPrivilegeActivity_Intent_Key extra and checks
 * the pager it builds. Key 1 gives a first page titled for P money with a pack list, while no
 * extras give a pager with no pages.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
        // Idles the main looper so that work posted during setup runs before the pager is read.
        ShadowLooper.idleMainLooper();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        assertEquals("我的P币", pager.getAdapter().getPageTitle(0).toString());
    }

    @Test
    public void eachCoinPackReadsItsAmountAndPrice() {
        // The pack rows format their amount into the coin and price strings.
        Intent intent = new Intent().putExtra("MyPrivilegeActivity_Intent_Key", 1);
        MyPrivilegeActivity activity = Robolectric.buildActivity(MyPrivilegeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        ListView list = (ListView) activity.findViewById(R.id.my_p_money_list);
        // populateItems makes the ListView create its row views, so getChildAt can return them.
        shadowOf(list).populateItems();
        // Child 1 is the second pack row; its coin, price and buy texts come from the formatted
        // coin and price strings.
        View row = list.getChildAt(1);
        assertEquals("30 coins", ((TextView) row.findViewById(R.id.p_money)).getText().toString());
        assertEquals("¥30", ((TextView) row.findViewById(R.id.p_price)).getText().toString());
        assertEquals("Buy", ((TextView) row.findViewById(R.id.buy)).getText().toString());
    }

    @Test
    public void opensWithoutExtras() {
        // an intent that carries no extras
        MyPrivilegeActivity activity = Robolectric.buildActivity(MyPrivilegeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // With no key the adapter has 0 pages, so the screen opens with an empty pager rather than
        // failing.
        assertEquals(0, pager.getAdapter().getCount());
    }
}
