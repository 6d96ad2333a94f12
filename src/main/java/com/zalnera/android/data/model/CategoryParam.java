/*
 * Serializable category parameters: an int id, name and title behind accessors, and public string
 * fields for type, filter, link and list settings.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class CategoryParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    private String name;
    private String title;
    public String type;
    public String filterType;
    public String group;
    public String linkType;
    public String link;
    public String listMode;
    public String selection;
    public String url;

    /**
     * Returns the same id field as getId(); the two names give the same number.
     */
    public int getCategoryId() {
        return id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores the int as its decimal text, so setType(5) leaves type holding "5", the same as
     * setType("5").
     */
    public void setType(int type) {
        this.type = String.valueOf(type);
    }

}
