/*
 * Holds the tag, fragment class and arguments for one tab. Only fragment is mutable, and it stays
 * null until something assigns it.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo {
    final String tag;
    final Class<?> clss;
    final Bundle args;
    Fragment fragment;

    TabInfo(String _tag, Class<?> _class, Bundle _args) {
        tag = _tag;
        clss = _class;
        args = _args;
    }
}
