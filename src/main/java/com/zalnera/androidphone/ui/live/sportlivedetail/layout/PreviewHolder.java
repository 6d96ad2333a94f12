/*
 * Caches the avatar and text views of one preview switcher child; PreviewViewFactory stores it as
 * that child's tag.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class PreviewHolder {
	public AsyncImageView avatar;
	public TextView text;
	final MessagePreviewer previewer;
	
	PreviewHolder(MessagePreviewer previewer) {
		this.previewer = previewer;
	}
	
}
