/*
 * Checks that DMCRenderListPopup casts a file given through playUrl to the device tapped in its
 * list. The play controller is told to start and then to reset, and an activity is launched
 * carrying that RenderDevice under the playingdevice extra.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.ms.DlnaPlayController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DMCRenderListPopupTest {

    @Test
    public void aFilePushedToTheTappedDeviceStartsThePlayerForIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<RenderDevice> devices = new ArrayList<RenderDevice>();
        devices.add(new RenderDevice("tv-1", "Living room TV"));
        final List<String> steps = new ArrayList<String>();
        // The popup reports to the anonymous controller, and its callbacks only append to steps,
        // so their order can be checked afterwards.
        DMCRenderListPopup popup = new DMCRenderListPopup(activity,
                new DMCRenderListAdapter(activity, devices, R.layout.video_dlna_list_item), new DlnaPlayController() {
            public void startPlayback() { steps.add("start"); }
            public void resetPlayback() { steps.add("reset"); }
        });

        popup.playUrl("/sdcard/Movies/clip.mp4", -1, null);
        // The list holds one device, yet clicking position and id 1 still hands tv-1 to the
        // player; null parent and view are enough for this click path.
        popup.onItemClick(null, null, 1, 1);

        // Start must be recorded before reset; the reverse order fails the comparison.
        assertEquals("[start, reset]", steps.toString());
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals("tv-1", ((RenderDevice) player.getSerializableExtra("playingdevice")).uuid);
    }
}
