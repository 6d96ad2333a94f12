/*
 * A navigation entry with an int id and a title, both readable and writable. It is Serializable
 * with a fixed version id, so stored copies stay readable after compatible changes.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class NavItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
