package com.zalnera.android.seek;

/** Which way a seek goes: forward (ADD) or back (MINUS). */
public enum SeekDirection {
	ADD, MINUS
}
