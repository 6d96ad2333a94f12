/*
 * Callback base for container events. Every method has an empty body, so a subclass overrides only
 * the events it needs: start, page change, view and module actions, list attachment, data load,
 * refresh and finish.
 */
package com.zalnera.androidphone.layout.template.container;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 容器事件监听器
 *
 */
public abstract class TemplateListener {

    public void onStart() {

    }

    public void onPageChanged(int page) {

    }

    /**
     * 事件
     */
    public void onViewAction(View sender, String action) {

    }

    /**
     * 模块级事件
     */
    public void onModuleAction(Module sender, String action) {

    }

    /**
     * 列表出现
     */
    public void onListAttached(PullToRefreshListView listView) {

    }

    public void onDataLoaded(ArrayList<Module> modules) {

    }

    /**
     * 结束加载
     */
    public void onFinish() {

    }

    public void onDataRefreshed(ArrayList<Module> modules) {

    }
}
