/*
 * Carries the serializable body shared by messages. The fields are protected so subclasses read
 * and set them under other names, as MessageContent does with setImgUrl and getDetail.
 */
package com.zalnera.android.data.message;

import java.io.Serializable;

/** What a message says and where it leads: title, text, picture, link and how to open it. */
public class MessageBody implements Serializable {
    private static final long serialVersionUID = 1L;

    protected String title;
    protected String content;
    protected String image;
    protected String link;
    protected String target;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The picture has no setter here; MessageContent writes it through setImgUrl.
     */
    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
