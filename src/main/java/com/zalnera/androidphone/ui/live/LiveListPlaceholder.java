/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.zalnera.androidphone.ui.live;

class LiveListPlaceholder {
}
