package com.zalnera.android.data.message;

import java.io.Serializable;

/** A system message: id, when it came, whether it was read ("1") and its body. */
public class PrivateMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    protected String id;
    protected String time;
    protected String readState;
    protected MessageBody body;

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getReadState() {
        return readState;
    }

    public void setReadState(String readState) {
        this.readState = readState;
    }

    public MessageBody getBody() {
        return body;
    }
}
