package com.zalnera.androidphone.ui.detail.comment;

/**
 * Told when a detail page's comment panel (such as the all-replies view) is closed.
 */
public interface DetailCloseCallback {
	public void onClose();
}
