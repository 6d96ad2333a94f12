package com.zalnera.androidpad.ui.dmc;

/**
 * What the DLNA controller service tells the screen that controls a renderer (the service's
 * listener). The boolean answers say whether the call was about the screen's own session and was
 * handled there; the service falls back to its own handling (a toast, stopping) on false.
 */
public interface DMCControllerCallback {

    /** A renderer came or went (active: it is there now). */
    void onDeviceStateChanged(String deviceId, boolean active);

    /** A new position and duration came from the renderer: the progress is shown again. */
    void onDeviceOffline(String deviceId);

    /** A new play state and volume came from the renderer: the play icon and volume are shown again. */
    void onDeviceConnected(String deviceId);

    /** The renderer took the session's address. */
    boolean onSessionConnected(DMCPlaySession session);

    /** A stream of the session was chosen and is being sent to the renderer. */
    boolean onSessionStarted(DMCPlaySession session);

    /** The session got a new episode to play. */
    boolean onSessionReady(DMCPlaySession session);

    /** The session failed (104: no stream can be played). */
    boolean onSessionError(int errorCode, DMCPlaySession session);

    /** The renderer's capabilities came (online: it can play the session's item). */
    boolean onDeviceUpdated(DLNADevice device, boolean online);

    /** The result of setting an address on the renderer (0 done, 1 token wanted, 2 no stream). */
    boolean onActionResult(String deviceId, int code);

    /** Playing on the renderer stopped (fromUser: the user stopped it). */
    boolean onDeviceError(DLNADevice device, boolean fromUser);
}
