/*
 * Lays out a Gallery of five 400-pixel buttons in a 1000 by 200 frame, then focuses a button that
 * lies on the second page. Gallery must turn to that page, tell its PageListener, and select that
 * position.
 */
package com.zalnera.androidtv.layout.horizontal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Test
	public void focusOnAViewOfAnotherPageTurnsToThatPage() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		Gallery gallery = new Gallery(activity);
		// Starts at -1, so a listener that was never called fails the check against 1.
		final int[] told = { -1 };
		gallery.setPageListener(new Gallery.PageListener() {
			@Override
			public void onPageChanged(int page) {
				told[0] = page;
			}
		});
		gallery.setAdapter(new ArrayAdapter<String>(activity, 0, new String[] { "a", "b", "c", "d", "e" }) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				Button tile = new Button(getContext());
				// The page counts checked below follow from these 400-pixel tiles and the
				// 1000-pixel width given to the gallery.
				tile.setLayoutParams(new ViewGroup.LayoutParams(400, 100));
				tile.setText(getItem(position));
				return tile;
			}
		});
		FrameLayout root = new FrameLayout(activity);
		root.addView(gallery, new FrameLayout.LayoutParams(1000, 200));
		activity.setContentView(root);
		// Measuring and laying out the root by hand gives the gallery its size before the checks,
		// so the number of children and of pages are known.
		root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1000, 200);

		// All five adapter items are children at once, so no tile is recycled.
		assertEquals(5, gallery.getChildCount());
		assertEquals(2, gallery.getPageCount());
		// Child 3, the fourth tile, is on page 1 counting from 0, so focus alone must turn the
		// page.
		gallery.getChildAt(3).requestFocus();

		assertEquals(1, gallery.getCurrentPage());
		assertEquals(1, told[0]);
		assertEquals(3, gallery.getSelectedPosition());
	}
}
