/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.zalnera.androidphone.ui.category;

class ChannelPlaceholder {
}
