package com.zalnera.android.data.model;

import java.util.List;

public class TreeNode {
    private String id;
    private String name;
    public List<TreeNode> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
