/*
 * Declares an empty package-private interface that has no methods to implement.
 */
package com.zalnera.androidphone.ui.fans.views;

interface FansViewMarker{
}
