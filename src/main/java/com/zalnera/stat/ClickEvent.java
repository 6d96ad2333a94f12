/*
 * Click report event that flattens its fields into a parameter map for StatReporter.report, tagged
 * with the CLICK data type. Setters return this so calls can be chained.
 */
package com.zalnera.stat;

import android.text.TextUtils;

import com.mivaro.newstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * 点击上报事件
 */

public class ClickEvent extends StatEvent<ClickEvent> {

    private String module;
    private String videoId;
    /**
     * No setter for videoId appears here, so vdid is added only when a value is assigned by other
     * means.
     */
    private String upi;

    public ClickEvent setModule(String module) {
        this.module = module;
        return this;
    }

    public ClickEvent setUpi(String upi){
        this.upi = upi;
        return this;
    }

    @Override
    public StatisticConstant.DataType getDataType() {
        return StatisticConstant.DataType.CLICK;
    }

    @Override
    public Map<String, String> toParams() {
        Map<String, String> map = new HashMap<>();
        map.put("curl", getUrl());
        map.put("pageid", getPageId());
        // Unlike vdid, the mdl and upi keys are added even when null or empty, so they are always
        // present in the map.
        map.put("mdl", getModule());
        map.put("upi", getUpi());
        //vid
        if (!TextUtils.isEmpty(getVideoId())) {
            map.put("vdid", getVideoId());
        }
        return map;
    }

    public String getModule() {
        return module;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getUpi() {
        return upi;
    }
}
