/*
 * Receives TeensStateCheckTask's notice when the server turns teens mode on or off.
 */
package com.zalnera.androidphone.ui.teensstyle;

public interface TeensStateListener {
    public void onTeensModeOn();

    public void onTeensModeOff();
}
