/*
 * Tests how ApkDownloader remembers update prompts for each version. isUpdatePrompted is false for
 * a version until setUpdatePrompted marks it, and marking one version leaves any other unmarked.
 * Skipping a version with setSkippedVersion also makes it report as prompted, so that version is
 * not offered again.
 */
package com.zalnera.androidphone.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderTest {

    @Test
    public void anUpdateIsOfferedOncePerVersion() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric starts each test with empty app storage, so nothing has been prompted yet.
        assertFalse(ApkDownloader.isUpdatePrompted(app, "5.0.1", false));
        ApkDownloader.setUpdatePrompted(app, "5.0.1", true);
        assertTrue(ApkDownloader.isUpdatePrompted(app, "5.0.1", false));
        // another version is asked about again; a skipped one is not
        assertFalse(ApkDownloader.isUpdatePrompted(app, "5.0.2", false));
        ApkDownloader.setSkippedVersion(app, "5.0.2", true);
        // A skipped version counts as already prompted.
        assertTrue(ApkDownloader.isUpdatePrompted(app, "5.0.2", false));
    }
}
