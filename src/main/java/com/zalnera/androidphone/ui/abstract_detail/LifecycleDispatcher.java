/*
 * Sends activity lifecycle events to a list of ActivityLifecycleListener objects, with one
 * dispatch method per event calling every listener in list order. IActivity owns one instance and
 * calls these methods after its own framework callbacks.
 */
package com.zalnera.androidphone.ui.abstract_detail;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LifecycleDispatcher implements ActivityComponent {

    /**
     * Copy-on-write list: each loop walks a snapshot, so listeners added or removed during a
     * dispatch take effect from the next event and cause no ConcurrentModificationException.
     * Package-visible, with no add or remove method in this class.
     */
    List<ActivityLifecycleListener> listeners = new CopyOnWriteArrayList<ActivityLifecycleListener>();

    /**
     * Package-private, so only code in this package can create one.
     */
    LifecycleDispatcher() {
    }

    final void dispatchStart() {
        // An exception thrown by one listener ends the loop and reaches the activity callback, so
        // later listeners miss that event.
        for (ActivityLifecycleListener listener : listeners) {
            listener.onStart();
        }
    }

    final void dispatchActivityResult(int expect, int result, Intent data) {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onActivityResult(expect, result, data);
        }
    }

    void dispatchNewIntent(Intent intent) {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onNewIntent(intent);
        }
    }

    void dispatchConfigurationChanged(Configuration newConfig) {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onConfigurationChanged(newConfig);
        }
    }

    void dispatchCreate(Bundle savedInstanceState) {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onCreate(savedInstanceState);
        }
    }

    final void dispatchResume() {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onResume();
        }
    }

    final void dispatchSaveInstanceState(Bundle outState) {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onSaveInstanceState(outState);
        }
    }

    final void dispatchPause() {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onPause();
        }
    }

    final void dispatchStop() {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onStop();
        }
    }

    final void dispatchDestroy() {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onDestroy();
        }
    }

    final void dispatchBackPressed() {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onBackPressed();
        }
    }
}
