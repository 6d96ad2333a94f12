/*
 * Runs PlayLinkGeterAsync against Robolectric's WebView, with a shadow that throws whenever
 * loadUrl is called off the main looper. The test fires onPageFinished by hand and waits for a
 * javascript: URL to be loaded. It then answers the page's prompt itself and expects the prompt's
 * value to reach the listener.
 */
package com.zalnera.androidpad.utils.qudian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PlayLinkGeterAsyncTest {

	/** Refuses a load from any thread but the main one, as a device's WebView does. */
	@Implements(WebView.class)
	public static class ShadowMainThreadWebView extends ShadowWebView {
		@Implementation
		protected void loadUrl(String url) {
			// Loopers are compared, so a worker thread with a looper of its own still counts as
			// off the main thread.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				throw new RuntimeException("A WebView method was called on thread '" + Thread.currentThread().getName() + "'");
			}
			super.loadUrl(url);
		}
	}

	@Test
	@Config(shadows = ShadowMainThreadWebView.class)
	public void onceThePageHasLoadedItsVideoAddressReachesTheListener() throws Exception {
		// A one-element array lets the anonymous listener write the address back into the test.
		final String[] link = new String[1];
		final PlayLinkGeterAsync getter = new PlayLinkGeterAsync(RuntimeEnvironment.getApplication());
		getter.setOnGetPlayLinkListene(new PlayLinkGeterAsync.OnGetPlayLinkListener() {
			@Override
			public void onGetPlayLink(String l) {
				link[0] = l;
			}
		});
		getter.Start("http://video.example/page.html");
		// webView is read directly to reach the client objects held by its shadow.
		final WebView page = getter.webView;
		// Robolectric loads no page, so the finished signal is sent by calling the WebViewClient
		// that Start installed.
		shadowOf(page).getWebViewClient().onPageFinished(page, "http://video.example/page.html");

		// the polling script reaches the page, which answers its prompt with the video's address
		assertTrue(StandIn.waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:")));
		// The prompt's message PlayLink:jsMethod and its default value, the video address, are
		// passed as the page would pass them; the JsPromptResult's callback does nothing.
		shadowOf(page).getWebChromeClient().onJsPrompt(page, "http://video.example/page.html", "PlayLink:jsMethod",
				"http://video.example/a.mp4", new JsPromptResult(result -> { }));
		assertTrue(StandIn.waitFor(() -> link[0] != null));
		assertEquals("http://video.example/a.mp4", link[0]);
		getter.Stop();
	}
}
