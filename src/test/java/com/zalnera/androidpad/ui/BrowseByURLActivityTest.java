/*
 * Covers two screens: BrowseByURLActivity loads the url extra into its WebView and shows a
 * progress dialog until its WebViewClient reports the page finished; InstructionsActivity shows
 * text containing the browse_url string, and its onTouchEvent opens BrowseByURLActivity with that
 * url only for a tap that lands on the link.
 */
package com.zalnera.androidpad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Layout;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class BrowseByURLActivityTest {

	@Test
	public void pageOfTheUrlExtraLoadsWithTheDialogUntilItFinishes() {
		Intent intent = new Intent().putExtra("url", "http://www.example/a");
		BrowseByURLActivity activity = Robolectric.buildActivity(BrowseByURLActivity.class, intent).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.wv);
		// The page loaded is the one named by the url extra.
		assertEquals("http://www.example/a", Shadows.shadowOf(web).getLastLoadedUrl());
		assertTrue(activity.progressDialog.isShowing());

		// The finish is signalled by calling the registered client directly; the dialog closes
		// once the main looper runs.
		Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, "http://www.example/a");
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertFalse(activity.progressDialog.isShowing());
	}

	@Test
	// real text measuring, so a tap's position finds its character
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void instructionsShowTheLinkAndOpenItOnce() {
		InstructionsActivity activity = Robolectric.buildActivity(InstructionsActivity.class).setup().get();
		TextView text = (TextView) activity.findViewById(R.id.instructions_text);
		String url = activity.getString(R.string.browse_url);
		assertTrue(text.getText().toString().contains(url));

		// a tap on the text before the link opens nothing
		MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
		// Coordinates 0,0 fall at the start of the first line.
		activity.onTouchEvent(text, new SpannableString(text.getText()), tap);
		assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());

		Layout layout = text.getLayout();
		// Offset of the link's middle character, so the tap lands inside the link wherever the
		// lines break.
		int middle = text.getText().toString().indexOf(url) + url.length() / 2;
		// Screen position from the layout plus padding; one pixel below the line top keeps the tap
		// on that line.
		tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, layout.getPrimaryHorizontal(middle) + text.getTotalPaddingLeft(),
				layout.getLineTop(layout.getLineForOffset(middle)) + text.getTotalPaddingTop() + 1, 0);
		// The same tap is sent twice; only one started activity is expected.
		activity.onTouchEvent(text, new SpannableString(text.getText()), tap);
		activity.onTouchEvent(text, new SpannableString(text.getText()), tap);
		Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(BrowseByURLActivity.class.getName(), started.getComponent().getClassName());
		// The url travels under the key url, the same key the first test passes in.
		assertEquals(url, started.getStringExtra("url"));
		assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
	}
}
