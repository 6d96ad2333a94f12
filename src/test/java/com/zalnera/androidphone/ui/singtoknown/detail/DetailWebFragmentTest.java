/*
 * Adds a DetailWebFragment made by newInstance to a bare FragmentActivity and checks that its web
 * view loaded exactly the address it was given.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailWebFragmentTest {

    @Test
    public void theDetailPageLoadsItsAddress() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DetailWebFragment fragment = DetailWebFragment.newInstance("http://m.example/detail/7");
        // commitNow runs the transaction at once, so the fragment's view already exists for the
        // lookup on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        WebView webView = (WebView) fragment.getView().findViewById(R.id.common_web_content);
        assertEquals("http://m.example/detail/7", shadowOf(webView).getLastLoadedUrl());
    }
}
