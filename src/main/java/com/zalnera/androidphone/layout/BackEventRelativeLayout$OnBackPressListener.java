/*
 * Callback for the back key; returning true consumes the key event.
 */
package com.zalnera.androidphone.layout;

public interface BackEventRelativeLayout$OnBackPressListener {
    public boolean onBackPress();
}
