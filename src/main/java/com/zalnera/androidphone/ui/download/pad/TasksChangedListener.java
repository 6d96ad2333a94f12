package com.zalnera.androidphone.ui.download.pad;

/**
 * 缓存项目变动监听器
 */
interface TasksChangedListener {
    /**
     * 全部的缓存项目已移除。
     */
    void onAllRemoved();
}
