/*
 * Package-private class with no members, state or behavior.
 */
package com.zalnera.androidphone.ui.abstract_detail;

class PlaceholderHolder {
}
