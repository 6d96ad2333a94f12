package com.zalnera.androidphone.ui.cms.model;

import java.io.Serializable;

/** One module of a CMS page: its template id (tid) and its content. */
public class ModulesBean implements Serializable {
    private String tid;
    private DataBean data;

    public String getTid() {
        return tid;
    }

    public DataBean getData() {
        return data;
    }
}
