package com.zalnera.androidpad.ui.ms.dmc;

/**
 * Callback a screen may hand the renderer controls with DMCControllerBase.setCallback; the
 * controls only keep it.
 */
public interface DeleteConfirmListener2 {
}
