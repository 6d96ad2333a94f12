/*
 * Adds type and title to the inherited url. It declares its own serialVersionUID because Java
 * serialization checks it for each class.
 */
package com.zalnera.android.data.model;

/**
 * 推送消息打开的分类：类型、标题，以及它的网页地址（url，见 CategoryPage）
 */
public class CategoryInfo extends CategoryPage {
    private static final long serialVersionUID = 1L;

    public String type;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
