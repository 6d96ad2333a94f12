/*
 * Collects who asks and for which content through setters that return this, so calls chain;
 * toBundle later turns the set fields into the query AuthRequest sends.
 */
package com.zalnera.android.data.api.request;

import android.os.Bundle;

/** Who asks (user name and token) for the right to play which content (id). */
public class AuthParams {

    private String username;
    private String token;
    private String id;

    public AuthParams setUsername(String username) {
        this.username = username;
        return this;
    }

    public AuthParams setToken(String token) {
        this.token = token;
        return this;
    }

    public AuthParams setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Only fields that were set go in, so a null field is absent from the query rather than sent
     * empty; for example, setId("42") alone gives a bundle holding just "id".
     */
    Bundle toBundle() {
        Bundle b = new Bundle();
        if (username != null) {
            b.putString("username", username);
        }
        if (token != null) {
            b.putString("token", token);
        }
        if (id != null) {
            b.putString("id", id);
        }
        return b;
    }
}
