/*
 * Declares a nested two-value enum, ADD and MINUS, with no other members.
 */
package com.zalnera.android.ui;

public class KeyPressAction {

	public enum DIRECT {
		ADD, MINUS
	};

}
