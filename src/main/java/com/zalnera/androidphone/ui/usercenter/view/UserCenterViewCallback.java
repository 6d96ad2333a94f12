package com.zalnera.androidphone.ui.usercenter.view;

/**
 * Marks the callbacks the user-centre views hand out; the views call the methods of the
 * implementing class they know.
 */
public interface UserCenterViewCallback {
}
