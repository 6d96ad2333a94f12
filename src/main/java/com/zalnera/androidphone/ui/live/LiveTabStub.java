/*
 * Declares an empty public class with no members or behaviour.
 */
package com.zalnera.androidphone.ui.live;

public class LiveTabStub {
}
