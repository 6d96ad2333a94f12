package com.zalnera.android.ad.vast.model;

/** Whether a VAST ad carries its creatives (inline) or points at another server's VAST (wrapper). */
public enum AdOrder {
	INLINE, WRAPPER
}
