package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

/**
 *	占位marker
 */
public interface EmptyMarker {

}
