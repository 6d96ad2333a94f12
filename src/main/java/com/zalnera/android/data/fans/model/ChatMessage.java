package com.zalnera.android.data.fans.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A message of a live chat room, or the room's head count and the icons of who is in it. */
public class ChatMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    public String content;
    public String facePic;
    /** When it was sent, in milliseconds. */
    public long time;
    public long onlineNum;
    public ArrayList<String> iconUrl;
}
