/*
 * Hook run when a fly animation can start; implementers snapshot the tapped view.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

public interface FlyCallback {
	void onPrepared();
}
