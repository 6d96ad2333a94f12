/*
 * Read-only settings holder. Its strings, ints and booleans are exposed only through getters, with
 * no setters or constructor arguments, so each value starts null, 0 or false.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class CloudControlInfo {
    private String blackChannels;
    private String mode;
    private int pushDefault;
    /**
     * recommendItems is a raw ArrayList, so callers must cast its elements, and
     * getRecommendItems() hands out the field itself.
     */
    private ArrayList recommendItems;
    private String recommendSwitch;
    private int way;
    private boolean pushGetui;
    private boolean softShow;
    private boolean update360;

    public String getBlackChannels() {
        return blackChannels;
    }

    public String getMode() {
        return mode;
    }

    public int getPushDefault() {
        return pushDefault;
    }

    public ArrayList getRecommendItems() {
        return recommendItems;
    }

    public String getRecommendSwitch() {
        return recommendSwitch;
    }

    public int getWay() {
        return way;
    }

    public boolean isPushGetui() {
        return pushGetui;
    }

    public boolean isSoftShow() {
        return softShow;
    }

    public boolean isUpdate360() {
        return update360;
    }

}
