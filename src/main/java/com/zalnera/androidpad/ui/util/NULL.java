package com.zalnera.androidpad.ui.util;

/**
 * The type argument of a list controller whose rows carry no item object of their own (the
 * adapter reads them from a cursor): no instance is made.
 */
public final class NULL {

	private NULL() {
	}
}
