package com.zalnera.androidphone.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebViewClient;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.share.tencent.TencentWeiboShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing in to a share platform (the editor hands the platform over): the screen opens the
 * platform's authorization page under its name; the platform's callback without a code closes it
 * with a failure message, while other pages load in the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class OAuth20ActivityTest {

    @Test
    public void opensTheAuthorizationPageAndClosesOnACallbackWithoutCode() {
        Application app = RuntimeEnvironment.getApplication();
        TencentWeiboShare platform = new TencentWeiboShare(app);
        OAuth20Activity.pendingOAuth = platform;

        OAuth20Activity activity = Robolectric.buildActivity(OAuth20Activity.class).setup().get();
        assertEquals(platform.getAuthUrl(), shadowOf(activity.webView).getLastLoadedUrl());
        assertFalse(platform.isLoggedIn());

        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "http://login.example/form"));
        assertFalse(activity.isFinishing());

        client.shouldOverrideUrlLoading(activity.webView, platform.getUrlPrefix() + "?error=access_denied");
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.share_login_fail), ShadowToast.getTextOfLatestToast());
        OAuth20Activity.pendingOAuth = null;
    }
}
