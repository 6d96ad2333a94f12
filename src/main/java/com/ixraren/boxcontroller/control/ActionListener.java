package com.ixraren.boxcontroller.control;

/**
 * Receives a quick tap on TouchPadView (no move over 10 px, under 300 ms).
 */
public interface ActionListener {
    void onClick();
}
