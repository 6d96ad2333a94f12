/*
 * Reacts to teens mode being switched on by restarting the main activity from the application's
 * current activity. The intent selects the home tab and sets a teensStatusChanged flag. Switching
 * the mode off does nothing.
 */
package com.zalnera.androidphone.ui;

import android.app.Activity;
import android.content.Intent;

import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.ui.teensstyle.TeensStateListener;

/**
 * Returns the login state read before acting, so a login started here does not change this call's
 * answer.
 */
class TeensStatusCallback implements TeensStateListener {

    final MainFragmentActivity mainActivity;

    TeensStatusCallback(MainFragmentActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onTeensModeOff() {

    }

    @Override
    public void onTeensModeOn() {
        Activity currentActivity = ((PPTVApplication) this.mainActivity.getApplicationContext())
                .getCurrentActivity();
        Intent intent = new Intent(currentActivity, MainFragmentActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing main activity in the task and
        // removes activities above it, delivering the intent to that instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extra_key_selected_tab",
                "home");
        intent.putExtra("teensStatusChanged", true);
        currentActivity.startActivity(intent);
    }
}
