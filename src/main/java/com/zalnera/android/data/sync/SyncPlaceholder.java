/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zalnera.android.data.sync;

class SyncPlaceholder {
}
