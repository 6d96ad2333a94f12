/*
 * Holds one store category as a plain bean with an int id, a name, an icon string and a list of
 * child categories of the same type, so categories can nest as a tree of any depth.
 */
package com.zalnera.android.data.appchina.model;

import java.util.ArrayList;

/** A category of the app store, with its icon and its sub-categories. */
public class Category {

    private int id;
    private String name;
    private String icon;
    /**
     * Nothing sets this field by default, so it stays null until setChildren runs, and getChildren
     * hands back the stored list itself.
     */
    private ArrayList<Category> children;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ArrayList<Category> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<Category> children) {
        this.children = children;
    }
}
