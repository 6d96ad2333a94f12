/*
 * Gives a VirtualVideosFragment two empty videos and a listener that records positions. It then
 * inflates the fragment's view directly, without adding the fragment to an activity, and taps the
 * second row to check that the position reaches the listener.
 */
package com.zalnera.androidpad.ui.detail.layout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnera.android.data.model.VirtualVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VirtualVideosFragmentTest {

	@Test
	public void aTappedRowReachesTheListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		VirtualVideosFragment fragment = new VirtualVideosFragment();
		fragment.videos = Arrays.asList(new VirtualVideo(), new VirtualVideo());
		final List<Integer> tapped = new ArrayList<Integer>();
		fragment.itemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tapped.add(position);
			}
		};
		// onCreateView is called by hand with a null container, so the fragment is never attached,
		// and the list is taken as the root's first child.
		ViewGroup root = (ViewGroup) fragment.onCreateView(LayoutInflater.from(activity), null, null);
		ListView list = (ListView) root.getChildAt(0);

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		// The recorded list must be exactly [1], which shows a single call carrying the tapped
		// position.
		assertEquals(Arrays.asList(1), tapped);
	}
}
