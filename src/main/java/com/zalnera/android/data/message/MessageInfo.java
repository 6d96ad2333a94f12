package com.zalnera.android.data.message;

/**
 * A message of the user: id, when it came, whether it was read ("1") and what it says. It is a
 * system message (PrivateMessage) too: its status is the read state, its content the body.
 */
public class MessageInfo extends PrivateMessage {
    private static final long serialVersionUID = 1L;

    public String getStatus() {
        return readState;
    }

    public void setStatus(String status) {
        this.readState = status;
    }

    public MessageContent getContent() {
        return body instanceof MessageContent ? (MessageContent) body : null;
    }
}
