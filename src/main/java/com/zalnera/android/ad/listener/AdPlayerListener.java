package com.zalnera.android.ad.listener;

import com.zalnera.player.OnCompletionListener;
import com.zalnera.player.OnErrorListener;
import com.zalnera.player.OnPreparedListener;

/**
 * Hears the player that plays a video ad: the host's video view sets it on its player for the
 * ad's stream.
 */
public abstract class AdPlayerListener implements OnPreparedListener, OnErrorListener, OnCompletionListener {
}
