package com.zalnera.android.data.account;

/**
 * Hears the user signing in and out, for the screens that show the user's state; registered with
 * StatisticsAgent.addListener.
 */
public interface StatisticsListener extends AccountListener {
}
