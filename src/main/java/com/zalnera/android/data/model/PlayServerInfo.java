package com.zalnera.android.data.model;

import java.io.Serializable;

public class PlayServerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String host;
    public String streamName;
    public long time;

}
