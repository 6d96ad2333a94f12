package com.zalnera.android.data.message;

/** The body of a member message, with its id and the title of its link. */
public class MessageContent extends MessageBody {
    private static final long serialVersionUID = 1L;

    private String id;
    private String linkTitle;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setImgUrl(String url) {
        this.image = url;
    }

    public String getImageUrl() {
        return image;
    }

    /** The text of the message. */
    public String getDetail() {
        return content;
    }
}
