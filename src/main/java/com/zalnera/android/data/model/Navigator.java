/*
 * A navigation target with an int id and type, a name and a title, all read-only. It is
 * Serializable under a fixed version id.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class Navigator implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String title;
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

}
