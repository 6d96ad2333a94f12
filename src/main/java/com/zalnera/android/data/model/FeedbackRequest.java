/*
 * Carries one feedback submission as plain get/set pairs: its type, text and contact, plus the
 * sender's device id, user id, login state and username. No setter checks or changes its value.
 */
package com.zalnera.android.data.model;

/** A user's feedback as the pad sends it: type, text, contact, and who sends it from which device. */
public class FeedbackRequest {
    private String contact;
    private String content;
    private String type;
    private String deviceId;
    private String userId;
    /**
     * Boxed so it can stay unset (null) until setLoggedIn is called; isLoggedIn reads null as
     * false, so callers never see a null.
     */
    private Boolean loggedIn;
    private String username;

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Unboxes the field with a null guard: null or false gives false, and only a stored true gives
     * true.
     */
    public boolean isLoggedIn() {
        return loggedIn != null && loggedIn;
    }

    public void setLoggedIn(Boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
