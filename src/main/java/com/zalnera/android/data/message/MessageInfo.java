package com.zalnera.android.data.message;

import java.io.Serializable;

/** A message of the user: id, when it came, whether it was read ("1") and what it says. */
public class MessageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    protected String id;
    protected String time;
    protected String status;
    protected MessageContent content;

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public MessageContent getContent() {
        return content;
    }
}
