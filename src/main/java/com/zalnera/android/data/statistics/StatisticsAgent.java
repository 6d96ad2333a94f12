/*
 * Takes the screens' user events under several method names. Every one ends in
 * AccountManager.reportEvent, with a value or without one, so the names differ only in how the
 * caller writes them. reportLaunch picks between the two forms.
 */
package com.zalnera.android.data.statistics;

import android.content.Context;

import com.zalnera.android.data.account.AccountManager;

/**
 * The user events of the screens, under the names they use; each goes to
 * AccountManager.reportEvent.
 */
public class StatisticsAgent {

    /**
     * Every member is static; the protected constructor lets only the package or a subclass make
     * one.
     */
    protected StatisticsAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        AccountManager.reportEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String value) {
        AccountManager.reportEvent(context, eventId, value);
    }

    /**
     * This and onEventValue are the same call as onEvent with a value.
     */
    public static void onEventWithValue(Context context, String eventId, String value) {
        onEvent(context, eventId, value);
    }

    public static void onEventValue(Context context, String eventId, String value) {
        onEvent(context, eventId, value);
    }

    /**
     * sendEvent, reportEvent, logEvent and recordEvent each send the event with no value.
     */
    public static void sendEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void reportEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void logEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void recordEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    /** The start of the app, with where it was started from (null when launched). */
    public static void reportLaunch(Context context, String from) {
        // Only null sends "app_launch" alone; any other from, even an empty one, goes as its
        // value.
        if (from == null) {
            onEvent(context, "app_launch");
        } else {
            onEvent(context, "app_launch", from);
        }
    }
}
