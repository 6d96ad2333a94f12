/*
 * Exposure report event tagged with the EXPOSURE data type. toParams always includes curl and
 * pageid and adds the remaining fields only when they hold text. The chainable setters return
 * this.
 */
package com.zalnera.stat;

import android.text.TextUtils;

import com.mivaro.newstatistics.tools.StatisticConstant.DataType;

import java.util.HashMap;
import java.util.Map;

/**
 * 曝光上报事件
 */

public class ExposureEvent extends StatEvent<ExposureEvent> {

    private String module;
    private String videoId;
    private String exposure;

    public ExposureEvent setModule(String module) {
        this.module = module;
        return this;
    }

    public ExposureEvent setExposure(String exposure) {
        this.exposure = exposure;
        return this;
    }

    @Override
    public DataType getDataType() {
        return DataType.EXPOSURE;
    }

    @Override
    public Map<String, String> toParams() {
        Map<String, String> map = new HashMap<>();
        map.put("curl", getUrl());
        map.put("pageid", getPageId());
        // Unlike ClickEvent, mdl is optional here: with module "banner" and an empty exposure the
        // map holds curl, pageid and mdl only.
        if (!TextUtils.isEmpty(getModule())) {
            map.put("mdl", getModule());
        }
        if (!TextUtils.isEmpty(getExposure())) {
            // The exposure value is sent under the short key exp.
            map.put("exp", getExposure());
        }
        //vid
        if (!TextUtils.isEmpty(getVideoId())) {
            // With no video id set this key is omitted, so at most five keys reach the reporter.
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

    public String getExposure() {
        return exposure;
    }
}
