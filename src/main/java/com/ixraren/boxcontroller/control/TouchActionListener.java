/*
 * Receives TouchPadView codes: 0 on press, then -1, 0 or 1–4 for up, left, down, right.
 */
package com.ixraren.boxcontroller.control;

public interface TouchActionListener {
    void onAction(int direction);
}
