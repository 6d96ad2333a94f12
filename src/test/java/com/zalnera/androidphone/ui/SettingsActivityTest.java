/*
 * Tests the settings screen: the cache size row and its clear, the rotation and mobile-image
 * toggles, and the update check reached through About. waitForText polls until the view shows the
 * expected text. It then returns what is actually shown, so a timed-out wait makes assertEquals
 * report the real text.
 */
package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.FileUtil;
import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static String waitForText(TextView view, String text) throws Exception {
        // contentEquals compares with the view's CharSequence directly, without building a String
        // first.
        StandIn.waitFor(() -> text.contentEquals(view.getText()));
        return view.getText().toString();
    }

    /** The cache row shows the size of the cache folders; confirming the clear empties them. */
    @Test
    public void countsTheCacheAndClearsIt() throws Exception {
        // The four cache folders are emptied first so the size shown counts only the file written
        // below.
        for (String dir : new String[] {DirectoryManager.AD_DIR, DirectoryManager.VAST_AD_DIR, DirectoryManager.IMAGE_DIR, DirectoryManager.OLD_VAST_AD_DIR}) {
            FileUtil.deleteAllFiles(new File(dir));
        }
        File image = new File(DirectoryManager.getImageDir(), "cover.png");
        FileOutputStream out = new FileOutputStream(image);
        // 3 × 512 × 1024 = 1,572,864 bytes, which is 1.5 × 1024 × 1024 and shows as "1.5MB".
        out.write(new byte[3 * 512 * 1024]);
        out.close();

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView size = (TextView) activity.findViewById(R.id.settings_clear_value);
        assertEquals("1.5MB", waitForText(size, "1.5MB"));

        activity.findViewById(R.id.settings_clear).performClick();
        // Clearing only runs after the confirm button in the dialog is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_confirm).performClick();
        assertEquals("0.0MB", waitForText(size, "0.0MB"));
        assertFalse(image.exists());
        // Once the clear is done, the progress layout is GONE and the done toast has been shown.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_layout).getVisibility());
        assertEquals(activity.getString(R.string.clear_cache_done), ShadowToast.getTextOfLatestToast());
    }

    /** A box is checked when what its label says holds: rotation locked, images shown on mobile data. */
    @Test
    public void theRotationAndMobileImageBoxesAreCheckedWhenTheirLabelsHold() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView rotate = (TextView) activity.findViewById(R.id.settings_rotate_option);
        ToggleButton rotateBox = (ToggleButton) activity.findViewById(R.id.rotate_checkbox);
        assertEquals("Lock rotation", rotate.getText().toString());
        // The box is unchecked at first; tapping the label checks it and leaves auto-rotate off,
        // so the box is the opposite of getAutoRotate.
        assertFalse(rotateBox.isChecked());
        rotate.performClick();
        assertTrue(rotateBox.isChecked());
        assertFalse(PlayerSettings.getAutoRotate(activity));

        TextView images = (TextView) activity.findViewById(R.id.settings_3g_no_image);
        assertEquals("Show images on mobile data", images.getText().toString());
        // Likewise, the "show images" box is checked while the stored no-image-on-3G setting is
        // false.
        assertFalse(ConfigUtil.is3GNoImage(activity));
        assertTrue(((ToggleButton) activity.findViewById(R.id.settings_3g_no_image_checkbox)).isChecked());
    }

    /** About (from the settings row) checks for updates with the update service: this is the latest version. */
    @Test
    public void aboutsUpdateCheckFindsThisIsTheLatestVersion() throws Exception {
        StandIn.start();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_about_us).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        StandIn.run(1000);

        ListView list = (ListView) about.findViewById(R.id.about_list);
        // getView(0, ...) builds row 0 to pass as the clicked view; row 0 is the update check.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The expected toast embeds the versionName of the installed package, so the test does not
        // hard-code a version.
        String latest = about.getString(R.string.the_latest_update, about.getPackageManager()
                .getPackageInfo(about.getPackageName(), 0).versionName);
        assertTrue(StandIn.waitFor(() -> ShadowToast.showedToast(latest)));
    }
}
