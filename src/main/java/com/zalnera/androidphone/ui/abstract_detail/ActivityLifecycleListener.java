/*
 * Declares one callback for each activity event, with the same name and arguments as the Activity
 * method, so code outside the activity can receive them.
 */
package com.zalnera.androidphone.ui.abstract_detail;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * One activity lifecycle event a method, as LifecycleDispatcher passes them on.
 */
public interface ActivityLifecycleListener {

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    /**
     * Receives the request code, the result code and the result intent as the activity got them.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onBackPressed();
}
