/*
 * Pairs one module with its list position and keeps the adapter it belongs to. Position and module
 * are public and are not set here.
 */
package com.zalnera.androidphone.layout.template.container;

/**
 * adapter中模块的条目类(包含一个模块，模块在屏幕中的位置)
 *
 */
class AdapterItemHolder {

    /**
     * 当前所在的位置
     */
    public int position;

    /**
     * 当前所属的模块
     */
    public com.zalnera.android.data.model.category.Module module;

    final TemplateContainerImpl$TemplateContainerAdapter adapter;

    AdapterItemHolder( TemplateContainerImpl$TemplateContainerAdapter adapter) {
        this.adapter = adapter;
    }
}
