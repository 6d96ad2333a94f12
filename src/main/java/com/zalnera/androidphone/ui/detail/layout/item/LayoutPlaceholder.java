/*
 * Empty package-private class with no fields or methods.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

class LayoutPlaceholder {
}
