/*
 * Sends the push-clicked broadcast carrying a page intent and the push info, then checks that the
 * app starts that page with the new-task flag and adds exactly one event to BipManager's pending
 * events.
 */
package com.zalnera.androidphone.push.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.androidphone.push2.NotificationActivity;
import com.zalnera.androidphone.push2.PushInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushClickedReceiverTest {

    @Test
    public void tapOpensThePushsPageInANewTaskAndIsCounted() {
        Application app = RuntimeEnvironment.getApplication();
        PushInfo info = new PushInfo();
        info.id = "p42";
        info.newsTitle = "New episode";
        Intent page = new Intent(app, NotificationActivity.class).putExtra("item_id", "p42");
        // Counts the events already pending, so the check holds whatever was queued earlier.
        int counted = BipManager.getInstance(app).getPendingEvents().size();

        app.sendBroadcast(new Intent(PushNotifier.ACTION_PUSH_CLICKED).setPackage(app.getPackageName())
                .putExtra(PushNotifier.EXTRA_REAL_INTENT, page).putExtra(PushNotifier.EXTRA_PUSH_INFO, info));
        // Runs the main looper so the broadcast is delivered and handled before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("p42", opened.getStringExtra("item_id"));
        // Starting an activity from outside an activity requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag is checked on the intent that was actually started.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(counted + 1, BipManager.getInstance(app).getPendingEvents().size());
    }
}
