/*
 * Callback that receives the new edit-mode state as a boolean.
 */
package com.zalnera.androidphone.ui.download;

public interface EditModeListener {

    public void onEditModeChanged(boolean mode);
    
}
