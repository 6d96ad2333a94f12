package com.zalnera.androidphone.ui.download.pad;

/**
 * 刷新某些界面
 *
 */
public interface Refreshable {
    /**
     * 刷新
     */
    void refresh();
}
