package com.zalnera.android.data.sync;

/** The sync times as the TV screens name them; see SyncHelper. */
public class SyncUtil extends SyncHelper {
}
