package com.galvedor.lib.bean;

/**
 * A push message as the application sees it: its id on the push server (upnsId), the title and
 * text shown, and what a click does (action, a link; actionType and actionParam, JSON, for the
 * application to read).
 */
public class YXMessage {
    public String upnsId;
    public String title;
    public String alert;
    public String action;
    public String actionType;
    public String actionParam;

    @Override
    public String toString() {
        return "YXMessage{upnsId=" + upnsId + ", title=" + title + ", alert=" + alert + ", action="
                + action + ", actionType=" + actionType + ", actionParam=" + actionParam + "}";
    }
}
