/*
 * A friend or follower as the social replies give it: the id and avatar are held here, and the
 * nickname in the field inherited from the profile UserInfo. getName and getAvatarUrl give the
 * nickname and the avatar under other names.
 */
package com.zalnera.android.data.social.model;

/** A friend or follower: id, nickname and avatar. */
public class UserInfo extends com.zalnera.android.data.user.profile.UserInfo {

    private static final long serialVersionUID = 1L;

    private String id;
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** The name shown for the user: the nickname. */
    public String getName() {
        return getNickname();
    }

    public String getAvatarUrl() {
        return getAvatar();
    }
}
