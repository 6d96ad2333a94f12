package com.zalnera.androidphone.emotion.listener;

import android.text.Editable;
import android.widget.EditText;

import com.zalnera.androidphone.emotion.EmotionRepository;

/**
 * Writes the emotions tapped on the panel into a text field, as pictures, and deletes them whole.
 */
public class EmotionClickListener {
    protected final EditText editText;

    public EmotionClickListener(EditText editText) {
        this.editText = editText;
    }

    /** Puts the emotion's code, shown as its picture, where the cursor is. */
    public void onEmotionClick(String code) {
        if (editText == null || code == null) {
            return;
        }
        Editable text = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        text.replace(Math.min(start, end), Math.max(start, end),
                EmotionRepository.parseEmotions(editText.getContext(), code, 0, -1));
    }

    /** Deletes what is before the cursor: a whole emotion code when one ends there, else a character. */
    public void onDeleteClick() {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        int cursor = editText.getSelectionStart();
        if (cursor <= 0) {
            return;
        }
        int from = EmotionRepository.codeStartBefore(text, cursor);
        text.delete(from >= 0 ? from : cursor - 1, cursor);
    }
}
