/*
 * Checks DmcView's device list under Robolectric. The view is built on a set-up VodDetailActivity.
 * A device is then added to the static DMCUIReceiver.renderDevices list after construction, and
 * tapping refresh must show it without calling the choose callback. Because that list is static
 * and shared by every test in the process, tearDown empties it.
 */
package com.zalnera.androidphone.ui.detail.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;
import com.zalnera.host.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DmcViewTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        // renderDevices is static, so a device left here would appear in later tests' lists.
        DMCUIReceiver.renderDevices.clear();
    }

    /** A TV found after the list opened shows once refresh is tapped; nothing is chosen by the tap. */
    @Test
    public void refreshListsTheDevicesFoundSinceTheListOpened() {
        VodDetailActivity activity = Robolectric.buildActivity(VodDetailActivity.class).setup().get();
        List<RenderDevice> chosen = new ArrayList<RenderDevice>();
        // chosen::add records every device handed to the choose callback; the third argument is
        // passed as null.
        DmcView view = new DmcView(activity, chosen::add, null);
        // With no devices yet, the empty view is the one shown.
        assertEquals(View.VISIBLE, view.findViewById(R.id.empty).getVisibility());

        // Added after the view was built, so only the refresh click can bring it into the list.
        DMCUIReceiver.renderDevices.add(new RenderDevice("uuid-1", "Living room TV"));
        view.findViewById(R.id.refresh_button).performClick();

        ListView list = (ListView) view.findViewById(R.id.list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Living room TV", ((RenderDevice) list.getAdapter().getItem(0)).name);
        // The refresh click itself must not pick a device.
        assertTrue(chosen.isEmpty());
    }
}
