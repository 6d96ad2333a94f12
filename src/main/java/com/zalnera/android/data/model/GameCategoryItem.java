/*
 * Holds a game category's key, name and id. Key and name can be read and set, but id can only be
 * set through this class.
 */
package com.zalnera.android.data.model;

public class GameCategoryItem {
    private String key;
    private String name;
    private String id;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

}
