package com.zalnera.android.data.message;

import java.io.Serializable;

/** A system message: id, when it came, whether it was read ("1") and its body. */
public class PrivateMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String time;
    private String readState;
    private MessageBody body;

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
