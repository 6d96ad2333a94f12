/*
 * Holds the flag, message, level and play mode of a play request plus a public requestId.
 */
package com.zalnera.android.data.model;

public class PlayStatus {
    private String flag;
    private String message;
    private String level;
    private String playMode;
    
    public String requestId;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getLevel() {
        return level;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPlayMode() {
        return playMode;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    /**
     * Prints flag:a,msg:b,level:c,playmode:d with requestId left out; a field never set prints as
     * null.
     */
    public String toString() {
        return "flag:" + flag + ",msg:" + message + ",level:" + level
                + ",playmode:" + playMode;
    }

}
