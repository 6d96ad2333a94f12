package com.zalnera.android.data.model;

/** Where a column's video plays: in the app's player, or outside it (its web page). */
public enum PlayKind {
    INTERNAL, EXTERNAL
}
