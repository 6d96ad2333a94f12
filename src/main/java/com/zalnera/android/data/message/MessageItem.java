/*
 * Maps the passport's field names onto the inherited message fields: isRead becomes the read state
 * and createTime the time, so MessageInfo's getters read them back.
 */
package com.zalnera.android.data.message;

/** A member message as the passport sends it; read state and time are the info's. */
public class MessageItem extends MessageInfo {
    private static final long serialVersionUID = 1L;

    private String receiver;
    private String type;

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRead(String isRead) {
        this.readState = isRead;
    }

    public void setCreateTime(String createTime) {
        this.time = createTime;
    }

    /**
     * Stored as the body, so MessageInfo.getContent hands it back as a MessageContent.
     */
    public void setContent(MessageContent content) {
        this.body = content;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
