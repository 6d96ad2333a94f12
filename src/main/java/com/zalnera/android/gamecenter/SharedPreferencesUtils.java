package com.zalnera.android.gamecenter;

import com.zalnera.android.util.PreferencesUtils;

/** The game centre's and teen mode's name for {@link PreferencesUtils}. */
public class SharedPreferencesUtils extends PreferencesUtils {
}
