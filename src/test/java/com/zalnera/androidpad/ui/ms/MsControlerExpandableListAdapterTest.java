package com.zalnera.androidpad.ui.ms;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.ms.dmc.RemoteDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
		final ArrayList<RemoteDevice> deleted = new ArrayList<RemoteDevice>();
		adapter.setListener(new ChildActionListener() {
			@Override
			public void onDeleteChild(RemoteDevice device) {
				deleted.add(device);
			}
		});

		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		View row = adapter.getChildView(0, 0, false, null, parent);
		// the list scrolls and hands the same row to the second device
		row = adapter.getChildView(0, 1, true, row, parent);
		row.findViewById(R.id.ms_title_caption_remote_deleview_btn).performClick();

		assertEquals(Arrays.asList(second), deleted);
	}
}
