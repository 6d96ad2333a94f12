package com.zalnera.android.data.model;

import java.util.List;

/** One node of a two-level category tree: its id, the name it shows and its child nodes. */
public class TreeNode {
    private int id;
    private String name;
    public List<TreeNode> children;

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

}
