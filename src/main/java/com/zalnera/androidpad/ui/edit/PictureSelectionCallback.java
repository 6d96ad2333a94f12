package com.zalnera.androidpad.ui.edit;

/**
 * Registered with a PictureSelectionManager by whoever follows a picture list's selection.
 */
public interface PictureSelectionCallback {
}
