/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalnera.p2p;

public class InsertMediaEvent {
}
