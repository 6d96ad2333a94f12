/*
 * Shows SimpleDialog and TMSSimpleDialog over a set-up activity, with their options passed in a
 * Bundle, and checks their texts and the callbacks that their buttons and choice row fire. One
 * Heard object serves as every listener and appends a tag for each call, so a single string shows
 * which calls came and in what order.
 */
package com.zalnera.androidphone.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleDialogTest {

    /**
     * Each callback appends its tag and a semicolon; the choice callback includes the boolean, as
     * in "choice=true;".
     */
    static class Heard implements SimpleDialog.OnCustomDialogListener, TMSSimpleDialog.OnCustomDialogListener,
            TMSSimpleDialog.OnDialogChoiceChangedListener {
        String what = "";

        public void onConfirm() {
            what += "confirm;";
        }

        public void onCancel() {
            what += "cancel;";
        }

        public void onChoiceChanged(boolean isChecked) {
            what += "choice=" + isChecked + ";";
        }
    }

    @Test
    public void aConfirmDialogShowsItsTextsAndTellsWhichButtonClosedIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Heard heard = new Heard();
        Bundle bundle = new Bundle();
        // The "content" key fills the body, and "extra_confirm_text" sets the confirm button's
        // label.
        bundle.putString("content", "Clear the cache?");
        bundle.putString("extra_confirm_text", "Clear");
        SimpleDialog dialog = new SimpleDialog(activity, heard, bundle);
        dialog.show();
        assertEquals("Clear the cache?", ((TextView) dialog.findViewById(R.id.simple_dialog_content)).getText().toString());
        assertEquals("Clear", ((TextView) dialog.findViewById(R.id.simple_dialog_confirm)).getText().toString());
        // no title given: no title row
        assertEquals(View.GONE, dialog.findViewById(R.id.simple_dialog_title_layout).getVisibility());
        dialog.findViewById(R.id.simple_dialog_confirm).performClick();
        assertEquals("confirm;", heard.what);
        // Confirm both reports and closes the dialog, so a second dialog is opened on the same
        // bundle for the cancel check.
        assertFalse(dialog.isShowing());

        SimpleDialog second = new SimpleDialog(activity, heard, bundle);
        second.show();
        second.findViewById(R.id.simple_dialog_cancel).performClick();
        // Heard is shared, so cancel is appended after the earlier confirm.
        assertEquals("confirm;cancel;", heard.what);
    }

    @Test
    public void theSecurityAppPromptKeepsTheDontAskChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Heard heard = new Heard();
        Bundle options = new Bundle();
        options.putString("content", "Install the security app?");
        // "extra_choice_info" makes the choice row show; Heard serves both as the button listener
        // and, through the setter, as the choice listener.
        options.putString("extra_choice_info", "Don't ask again");
        TMSSimpleDialog dialog = new TMSSimpleDialog(activity, heard, options);
        dialog.setOnDialogChoiceChangedListener(heard);
        dialog.show();
        View choice = dialog.findViewById(R.id.simple_dialog_choice_layout);
        assertEquals(View.VISIBLE, choice.getVisibility());
        choice.performClick();
        assertTrue(choice.isSelected());
        dialog.findViewById(R.id.simple_dialog_confirm).performClick();
        // The tap on the choice row reported true before confirm was heard.
        assertEquals("choice=true;confirm;", heard.what);
    }
}
