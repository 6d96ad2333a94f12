/*
 * Callback that receives an integer index, as fed from the bottom send view's count listener.
 */
package com.zalnera.androidphone.comment;

public interface IndexChangeListener {
    void onIndexChanged(int index);
}
