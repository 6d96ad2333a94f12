package com.zalnera.androidpad.layout.refreshlist;

/**
 * The name the list screens implement; the same two calls as {@link RefreshListener}.
 */
public interface OnRefreshListener extends RefreshListener
{
}
