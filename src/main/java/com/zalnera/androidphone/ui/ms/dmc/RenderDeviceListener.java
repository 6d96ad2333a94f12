/*
 * Callback contract invoked with the render device a user selected.
 */
package com.zalnera.androidphone.ui.ms.dmc;

public interface RenderDeviceListener {

	void onRenderDeviceSelected(final RenderDevice renderDevice);

}
