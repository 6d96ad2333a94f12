package com.zalnera.androidphone.ui.live.sportlivedetail;

import java.io.Serializable;

/**
 * Match phase. It decides the mask and what restarts when the player stops.
 */
public enum SportsStatus implements Serializable {
    STATUS_BEFORE, STATUS_PLAYING, STATUS_AFTER
}
