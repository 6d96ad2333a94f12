package com.zalnera.androidphone.ui.cms.model;

import java.io.Serializable;
import java.util.List;

/** The CMS page reply, read by Gson: its modules in page order. */
public class CMSResultModel implements Serializable {
    private List<ModulesBean> modules;

    public List<ModulesBean> getModules() {
        return modules;
    }
}
