/*
 * Serializable holder of four strings behind getters and setters, all null until they are set.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

/**
 * 一个要下载的文件：推送消息带来的下载地址，以及显示用的名称和保存的文件名
 */
public class DownloadInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * name and title are separate fields; setting one leaves the other as it was.
     */
    private String title;
    private String url;
    private String fileName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The file name is stored as given, and nothing here derives it from url.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

}
