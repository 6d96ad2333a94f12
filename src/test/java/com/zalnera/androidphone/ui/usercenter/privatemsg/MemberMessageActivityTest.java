/*
 * Robolectric tests for MemberMessageActivity. The first test checks that it puts a
 * MessageFragment in its container and has the message view pager. The second test reaches through
 * that page to its messages adapter and gives it one message. It then checks that one edit control
 * switches the adapter into edit mode and back out. The main looper is drained before the page is
 * looked up, and the adapter is filled and bound before the edit control is clicked.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import com.zalnera.android.data.message.MessageInfo;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemberMessageActivityTest {

    @Test
    public void hostsTheMessagePages() {
        MemberMessageActivity activity = Robolectric.buildActivity(MemberMessageActivity.class).setup().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MessageFragment);
        assertTrue(activity.findViewById(R.id.message_viewPager) != null);
    }

    @Test
    public void tappingEditOnTheMessagesPutsThemInEditModeAndCancelTakesThemOut() {
        MemberMessageActivity activity = Robolectric.buildActivity(MemberMessageActivity.class).setup().get();
        // Drains work posted during setup, such as fragment transactions, so the container already
        // holds the page when it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        MessageFragment page = (MessageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // a page of one message, as the message service's answer delivers it
        ActivityMessageAdapter adapter = page.activityFragment.adapter;
        // A single empty MessageInfo is enough content for the page to act on.
        adapter.addMessages(Collections.singletonList(new MessageInfo()));
        // Hands the filled adapter back to the page, so the edit control works on a bound adapter.
        page.onAdapterBound(adapter);

        View edit = activity.findViewById(R.id.edit);
        edit.performClick();
        assertTrue(adapter.isEditMode());
        // The same view is clicked a second time, so one control both enters and leaves edit mode.
        edit.performClick();
        assertFalse(adapter.isEditMode());
    }
}
