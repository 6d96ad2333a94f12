/*
 * Carries only a fixed column count of three; no other state.
 */
package com.zalnera.androidphone.ui.search;

class RowTag {
	final int columnCount = 3;
}
