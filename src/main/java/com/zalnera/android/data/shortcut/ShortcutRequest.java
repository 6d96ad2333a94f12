package com.zalnera.android.data.shortcut;

import android.graphics.Bitmap;

/**
 * A home-screen shortcut a web page asks for: its title and icon, the action ("0" add and
 * confirm, "1" add) and whether it was added.
 */
public class ShortcutRequest {
    public String action;
    public String title;
    public Bitmap bitmap;
    public boolean added;
}
