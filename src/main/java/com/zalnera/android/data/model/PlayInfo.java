/*
 * Describes one playable stream: an error code, id, title and url plus size, format and video
 * details kept as strings. hasError turns the code into a flag, and setHdFlag stores a boolean as
 * the text true or false.
 */
package com.zalnera.android.data.model;

public class PlayInfo {
    /** The error of the last play request, 0 when none. */
    public int errorCode;

    public String id;

    public String title;

    public String url;

    public String size;

    public String format;

    /**
     * Height, width, frame rate, bitrate and duration are text, so numeric use needs parsing by
     * the caller.
     */
    private String height;

    private String width;

    private String fps;

    private String hdFlag;

    private String codec;

    private String bitrate;

    private String duration;

    public String getCodec() {
        return codec;
    }

    /**
     * Unboxes the Boolean, so passing null throws NullPointerException; TRUE stores "true" and
     * FALSE stores "false".
     */
    public void setHdFlag(Boolean isHd) {
        if (isHd) {
            this.hdFlag = "true";
        } else {
            this.hdFlag = "false";
        }
    }


    public void setCodec(String codec) {
        this.codec = codec;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getFps() {
        return fps;
    }

    public void setFps(String fps) {
        this.fps = fps;
    }

    public String getHdFlag() {
        return hdFlag;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }

    public boolean hasError() {
        return errorCode != 0;
    }
}
