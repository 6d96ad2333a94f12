package com.zalnera.androidphone.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.share.tencent.TencentWeiboShare;

import com.zalnera.host.StandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The @-picker: it lists the platform's recent @-users above its friends; the users picked come
 * back as "@name " text and go first in the recent list next time.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAtActivityTest {

    @Test
    public void returnsThePickedUserAndKeepsItFirstInRecent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, AtUserItem> earlier = new HashMap<>();
        earlier.put("ann", new AtUserItem("ann", "u1"));
        new TencentWeiboShare(app).mergeHistory(earlier);
        HashMap<String, AtUserItem> more = new HashMap<>();
        more.put("bob", new AtUserItem("bob", "u2"));
        new TencentWeiboShare(app).mergeHistory(more);

        ShareAtActivity activity = Robolectric.buildActivity(ShareAtActivity.class,
                new Intent(app, ShareAtActivity.class).putExtra("share_to", 7)).setup().get();
        // the friends search that the page starts answers (an error: the sign-in service is not here)
        assertTrue(StandIn.waitFor(() -> activity.searchTask == null));
        assertEquals(2, activity.adapter.getGroupCount());
        assertEquals(app.getString(R.string.share_at_recent), activity.adapter.getGroup(0));
        // recent: bob (picked last) first, then ann
        assertEquals("bob", ((AtUserItem) activity.adapter.getChild(0, 0)).nickname);
        assertEquals("ann", ((AtUserItem) activity.adapter.getChild(0, 1)).nickname);

        activity.onChildClick(activity.listView, null, 0, 1, 0);
        activity.findViewById(R.id.share_at_confirm).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("@ann ", shadowOf(activity).getResultIntent().getStringExtra("at"));
        ArrayList<AtUserItem> recent = new TencentWeiboShare(app).loadShareHistory();
        assertEquals("ann", recent.get(0).nickname);
        assertEquals("bob", recent.get(1).nickname);
    }
}
