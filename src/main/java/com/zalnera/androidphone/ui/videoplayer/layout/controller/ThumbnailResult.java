/*
 * Carries a loaded thumbnail bitmap together with the path it belongs to.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.graphics.Bitmap;

class ThumbnailResult {
	Bitmap bitmap;
	String path;
}
