/*
 * Declares an empty public interface with no methods.
 */
package com.zalnera.androidphone.ui.live;

public interface LiveTabMarker {
}
