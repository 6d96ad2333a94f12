/*
 * Checks that RemoteDeviceListAdapter gives one row per Device and binds each name into the
 * render_name text of the row layout it is given.
 */
package com.zalnera.androidphone.ui.ms.remote;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.ms.dmc.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RemoteDeviceListAdapterTest {

    @Test
    public void eachDeviceShowsAsARowWithItsName() {
        ArrayList<Device> devices = new ArrayList<Device>();
        devices.add(new Device("u1", "Study PC"));
        devices.add(new Device("u2", "Living room box"));
        RemoteDeviceListAdapter adapter = new RemoteDeviceListAdapter(RuntimeEnvironment.getApplication(), devices, R.layout.video_dlna_list_item);

        assertEquals(2, adapter.getCount());
        // With a null convertView the adapter inflates a fresh row, and position 1 must show the
        // second device, so rows follow list order.
        View row = adapter.getView(1, null, null);
        assertEquals("Living room box", ((TextView) row.findViewById(R.id.render_name)).getText().toString());
    }
}
