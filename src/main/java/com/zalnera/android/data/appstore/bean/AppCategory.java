/*
 * Describes one partner store category as a serializable bean whose subcategories are more
 * AppCategory objects, so the categories form a tree.
 */
package com.zalnera.android.data.appstore.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A category of the partner app store, with its subcategories (the pad app store's category list). */
public class AppCategory implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String iconUrl;
    /**
     * Starts as an empty list and has no setter, so callers add subcategories through the list
     * that getSubCategories returns; objects built with the constructor never see null here.
     */
    private ArrayList<AppCategory> subCategories = new ArrayList<AppCategory>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public ArrayList<AppCategory> getSubCategories() {
        return subCategories;
    }
}
