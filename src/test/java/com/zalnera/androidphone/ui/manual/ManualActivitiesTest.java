/*
 * Drives two manual screens through Robolectric. The user manual must offer one gallery page per
 * entry of GalleryAdapter.PAGES and must finish with result code 2 when closed. The DLNA help
 * screen's remember checkbox must switch the prompt setting that
 * DLNAManualAcitiviy.isPromptEnabled reads back.
 */
package com.zalnera.androidphone.ui.manual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.Gallery;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.manual.GalleryAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ManualActivitiesTest {

    @Test
    public void theUserManualShowsItsPagesAndClosesAsSeen() {
        UserManualAcitiviy activity = Robolectric.buildActivity(UserManualAcitiviy.class).setup().get();
        Gallery gallery = (Gallery) activity.findViewById(R.id.gallery);
        assertEquals(GalleryAdapter.PAGES.length, gallery.getAdapter().getCount());

        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
        // Result code 2 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so a caller must test
        // for this exact value.
        assertEquals(2, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void theDlnaHelpsDontShowAgainBoxTurnsThePromptOff() {
        DLNAManualAcitiviy activity = Robolectric.buildActivity(DLNAManualAcitiviy.class).setup().get();
        CheckBox box = (CheckBox) activity.findViewById(R.id.remember_select);
        assertFalse(box.isChecked());

        // The first click turns the prompt off and a second click turns it back on, so the stored
        // setting tracks the box rather than being set once.
        box.performClick();
        assertFalse(DLNAManualAcitiviy.isPromptEnabled(activity));
        box.performClick();
        assertTrue(DLNAManualAcitiviy.isPromptEnabled(activity));
    }
}
