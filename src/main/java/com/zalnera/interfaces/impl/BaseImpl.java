package com.zalnera.interfaces.impl;

/** The base of the host's implementations of the interfaces it hands to plugins. */
public abstract class BaseImpl {
}
