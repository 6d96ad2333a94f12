/*
 * Checks how the remote-device adapter binds child rows that the list reuses. The first test hands
 * the row built for one device back for another. It expects the delete button to report the device
 * the row now shows. The second test puts the adapter in a real ExpandableListView with a remote
 * group and a playing group, then collapses the first and expands the second. It expects the
 * playing device's row to have the device icon and no delete button. The device helper builds a
 * RemoteDevice from a uuid, a name made from that uuid, and a device type.
 */
package com.zalnera.androidpad.ui.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.ms.dmc.RemoteDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MsControlerExpandableListAdapterTest {

	private static RemoteDevice device(String uuid, int type) {
		RemoteDevice device = new RemoteDevice(uuid, "PC " + uuid);
		device.deviceType = type;
		return device;
	}

	@Test
	public void aReusedRowDeletesTheDeviceItNowShows() {
		MsControlerExpandableListAdapter adapter = new MsControlerExpandableListAdapter(RuntimeEnvironment.getApplication());
		RemoteDevice first = device("pc-1", 13);
		RemoteDevice second = device("pc-2", 13);
		ArrayList<ArrayList<RemoteDevice>> children = new ArrayList<ArrayList<RemoteDevice>>();
		children.add(new ArrayList<RemoteDevice>(Arrays.asList(first, second)));
		adapter.setData(new ArrayList<String>(Arrays.asList("Remote")), children);
		// The list is final so the anonymous listener can record each device passed to
		// onDeleteChild.
		final ArrayList<RemoteDevice> deleted = new ArrayList<RemoteDevice>();
		adapter.setListener(new ChildActionListener() {
			@Override
			public void onDeleteChild(RemoteDevice device) {
				deleted.add(device);
			}
		});

		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		// A null convertView makes the adapter inflate a fresh row for the first device.
		View row = adapter.getChildView(0, 0, false, null, parent);
		// the list scrolls and hands the same row to the second device
		row = adapter.getChildView(0, 1, true, row, parent);
		// Clicking delete on the reused row must name the device bound last, the second one.
		row.findViewById(R.id.ms_title_caption_remote_deleview_btn).performClick();

		// The list must equal exactly the second device, so a single click reports once and only
		// that device.
		assertEquals(Arrays.asList(second), deleted);
	}

	@Test
	public void aPlayingDeviceNeverGetsARemoteDevicesRowWithItsDeleteButton() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ExpandableListView list = new ExpandableListView(activity);
		activity.setContentView(list);
		MsControlerExpandableListAdapter adapter = new MsControlerExpandableListAdapter(activity);
		ArrayList<ArrayList<RemoteDevice>> children = new ArrayList<ArrayList<RemoteDevice>>();
		children.add(new ArrayList<RemoteDevice>(Arrays.asList(device("pc-1", 13))));
		children.add(new ArrayList<RemoteDevice>(Arrays.asList(device("tv-1", 11))));
		adapter.setData(new ArrayList<String>(Arrays.asList("Remote", "Playing")), children);
		list.setAdapter(adapter);

		list.expandGroup(0);
		// Idling the main looper lets the list lay out its rows after the group expands.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// the remote group closes and the playing group opens: the list reuses the closed row
		list.collapseGroup(0);
		list.expandGroup(1);
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		// getChildAt takes an index among the visible rows, so the flat position of group 1, child
		// 0 is shifted by the first visible position.
		View row = list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0))
				- list.getFirstVisiblePosition());
		assertNotNull(row.findViewById(R.id.ms_title_caption_device_ic));
		assertNull(row.findViewById(R.id.ms_title_caption_remote_deleview_btn));
	}
}
