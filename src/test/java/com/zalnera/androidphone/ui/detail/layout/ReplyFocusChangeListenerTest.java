/*
 * Drives ReplyFocusChangeListener by hand on an EditText inside a Dialog: first with focus gained,
 * then with focus lost. The first call is checked through the dialog window's soft-input state.
 * The second is checked through the InputMethodManager's keyboard visibility, read from
 * Robolectric's shadow.
 */
package com.zalnera.androidphone.ui.detail.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReplyFocusChangeListenerTest {

    @Test
    public void replyBoxAsksForTheKeyboardOnlyWhileFocused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new Dialog(activity);
        EditText edit = new EditText(activity);
        dialog.setContentView(edit);
        // Built with the dialog whose window attributes are read below and with the activity that
        // owns the keyboard service used later.
        ReplyFocusChangeListener listener = new ReplyFocusChangeListener(dialog, activity);

        listener.onFocusChange(edit, true);
        // Masking with SOFT_INPUT_MASK_STATE keeps only the state bits, so any adjust flags in the
        // same field do not affect the comparison.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE,
                dialog.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);

        // Losing focus hides a keyboard that is up.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is raised first so that the focus-loss call has a visible keyboard to hide.
        imm.showSoftInput(edit, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        listener.onFocusChange(edit, false);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
