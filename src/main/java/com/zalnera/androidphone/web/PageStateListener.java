package com.zalnera.androidphone.web;

/**
 * 对外提供的 WebView 监听器接口
 */
public interface PageStateListener {
    /**
     * 加载新的页面
     */
    public void onPageStart(String url);

    /**
     * 加载新的页面完毕
     */
    public void onPageEnd(String url);

}
