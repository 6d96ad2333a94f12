/*
 * Opens InfoActivity with a title resource and matching arrays of section titles and texts as
 * extras, then checks the title bar and the order of the views it builds.
 */
package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Test
    public void showsEachTitleAboveItsText() {
        // as the register screen's licence link opens it
        Intent intent = new Intent()
                .putExtra("EXTRA_TITLE_RES", R.string.registry_user_license)
                .putExtra("EXTRA_TITLE_ARRAY", new String[] {"Terms", "Privacy"})
                .putExtra("EXTRA_CONTENT_ARRAY", new String[] {"Be kind.", "We keep little."});
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.registry_user_license),
                ((TextView) activity.findViewById(R.id.dialog_title_bar_title)).getText().toString());
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.container);
        // Each section adds two TextViews, its title and then its text, so two sections give 4
        // children in the order Terms, Be kind., Privacy, We keep little.
        assertEquals(4, container.getChildCount());
        String[] expected = {"Terms", "Be kind.", "Privacy", "We keep little."};
        // Child i is cast to TextView, so this loop needs the container to hold only TextViews.
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((TextView) container.getChildAt(i)).getText().toString());
        }
    }
}
