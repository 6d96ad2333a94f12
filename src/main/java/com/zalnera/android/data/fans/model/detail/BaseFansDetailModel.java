package com.zalnera.android.data.fans.model.detail;

/** A group of the detail list: its type, its title and the data it shows. */
public class BaseFansDetailModel {

    private int moduleType;
    private String groupTitle;
    private Object data;

    public BaseFansDetailModel(int moduleType) {
        this.moduleType = moduleType;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
