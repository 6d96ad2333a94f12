/*
 * Covers turning emotion codes into pictures and back. parseEmotions turns codes into ImageSpans
 * only from the given content start on, stripEmotions removes codes from plain text, and
 * EmotionClickListener inserts a code at the cursor and deletes it as one unit. Codes come from
 * loadEmotions, so the tests do not fix any code's spelling.
 */
package com.zalnera.androidphone.emotion;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.zalnera.androidphone.emotion.listener.EmotionClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmotionRepositoryTest {

    @Test
    public void knownCodesInTheContentBecomePictures() {
        Application app = RuntimeEnvironment.getApplication();
        String code = EmotionRepository.loadEmotions(app).get(0).getCode();
        // "[x]" in the name is left alone, an unknown code stays text
        String text = "[x]" + code + ": hi " + code + " [nosuch]";
        int contentStart = text.indexOf(':');
        // The first code sits before contentStart and stays text, so the only ImageSpan starts at
        // the code's last index; a ForegroundColorSpan overlaps the first three characters, the
        // length given as the last argument.
        Spanned shown = (Spanned) EmotionRepository.parseEmotions(app, text, contentStart, 3);
        ImageSpan[] images = shown.getSpans(0, shown.length(), ImageSpan.class);
        assertEquals(1, images.length);
        assertEquals(text.lastIndexOf(code), shown.getSpanStart(images[0]));
        assertEquals(1, shown.getSpans(0, 3, ForegroundColorSpan.class).length);
        assertEquals("hi !", EmotionTextUtil.stripEmotions("hi " + code + "!"));
    }

    @Test
    public void deleteTakesAWholeCodeOrOneCharacter() {
        Application app = RuntimeEnvironment.getApplication();
        String code = EmotionRepository.loadEmotions(app).get(1).getCode();
        EditText edit = new EditText(app);
        EmotionClickListener listener = new EmotionClickListener(edit);
        edit.setText("ab");
        edit.setSelection(2);
        listener.onEmotionClick(code);
        assertEquals("ab" + code, edit.getText().toString());
        listener.onDeleteClick();
        assertEquals("ab", edit.getText().toString());
        // The first delete removed the whole code; this one removes only "b".
        listener.onDeleteClick();
        assertEquals("a", edit.getText().toString());
    }
}
