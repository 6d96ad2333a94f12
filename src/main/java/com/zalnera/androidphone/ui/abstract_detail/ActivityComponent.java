package com.zalnera.androidphone.ui.abstract_detail;

/**
 * Components attached to the activity.
 */
public interface ActivityComponent {
}
