/*
 * Serializable holder of one public url field, which subclasses inherit.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

/**
 * 分类的网页：分类页面用 WebView 打开 url
 */
public class CategoryPage implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;

}
