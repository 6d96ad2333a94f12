package com.zalnera.android.commonclass;

import java.io.Serializable;

/** The base of the objects kept as rows of the app's local tables. */
public abstract class DbItem implements Serializable {
	private static final long serialVersionUID = 1L;
}
