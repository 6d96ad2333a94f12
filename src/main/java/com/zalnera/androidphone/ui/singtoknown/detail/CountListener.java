/*
 * Callback interface that reports a changed item count as an integer.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

public interface CountListener {
    void onCountChanged(int size);
}
