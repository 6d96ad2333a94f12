/*
 * Holds one module and its list position, tied to the container given at construction. Module is
 * package-private and position is public.
 */
package com.zalnera.androidphone.layout.template.container;

public class ModuleHolder {

    /**
     * 当前所属的模块
     */
    com.zalnera.android.data.model.category.Module module;

    /**
     * 当前所在的位置
     */
    public int position;

    final TemplateContainerImpl container;

    public ModuleHolder(TemplateContainerImpl container ) {
        this.container = container;
    }
}
