/*
 * Serializable play marks for one video: whether it was played, whether it was the last one
 * played, and a last-played position written through setLastPlayedPosition.
 */
package com.zalnera.android.data.model;

public class VideoPlayedInfo implements java.io.Serializable {
    private boolean lastPlayed;
    private boolean played;
    /**
     * The position is a long, unlike the int positions WatchHistoryItem holds.
     */
    private long lastPlayedPosition;

    public boolean isLastPlayed() {
        return lastPlayed;
    }

    public void setLastPlayed(boolean lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public void setLastPlayedPosition(long lastPlayedPosition) {
        this.lastPlayedPosition = lastPlayedPosition;
    }

}
