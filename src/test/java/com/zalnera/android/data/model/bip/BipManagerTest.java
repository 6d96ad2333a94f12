/*
 * Checks that BipManager, set up through getInstance and init, records a stay event only for a
 * pause that follows a resume. The event text names the event kind and the screen's class.
 */
package com.zalnera.android.data.model.bip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BipManagerTest {

    /** As the screens' statistics (BaseActivity's BipInterface), it records one stay event when a resumed screen pauses. */
    @Test
    public void pausedScreenGivesStayEvent() {
        BipManager bip = BipManager.getInstance(RuntimeEnvironment.getApplication());
        bip.init();
        Activity screen = Robolectric.buildActivity(Activity.class).get();
        // A pause with no resume before it records nothing.
        bip.onPagePause(screen);
        assertTrue(bip.getPendingEvents().isEmpty());

        bip.onPageResume(screen);
        bip.onPagePause(screen);
        // The second pause adds nothing, because the single resume has already been closed.
        bip.onPagePause(screen);
        List<String> events = bip.getPendingEvents();
        assertEquals(1, events.size());
        // The expected fragments show comma-separated key:value pairs, with st as the event kind
        // and the activity's class name as pn.
        assertTrue(events.get(0), events.get(0).contains(",e:st,"));
        assertTrue(events.get(0), events.get(0).contains(",pn:android.app.Activity,"));
        assertTrue(events.get(0), events.get(0).contains(",wsc:0;"));
    }
}
