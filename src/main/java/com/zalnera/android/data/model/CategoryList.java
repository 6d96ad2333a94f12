/*
 * Holds a category list's id, title, view type and items. Only the constructor sets values, so
 * name and type have no setter and stay null and 0.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class CategoryList {
    private String id;
    private String name;
    private String title;
    private int type;
    private int viewType;
    public ArrayList categories;
    public ArrayList<CategoryItem> items;

    public CategoryList(String id, String title, int viewType, ArrayList<CategoryItem> items) {
        this.id = id;
        this.title = title;
        this.viewType = viewType;
        this.items = items;
        // categories refers to the same list object as items, not a copy, so a change made through
        // either field shows in both.
        this.categories = items;
    }

    public String getId() {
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

    public int getViewType() {
        return viewType;
    }

}
