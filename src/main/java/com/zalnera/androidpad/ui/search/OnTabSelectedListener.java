package com.zalnera.androidpad.ui.search;

/** A search result list's hook for its tab header, kept by SearchResultAdapter.setTabListener. */
public interface OnTabSelectedListener {
}
