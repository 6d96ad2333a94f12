package com.zalnera.android.data.model;

public class FeedbackRequest {
    private String contact;
    private String content;
    private String type;

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }

}
