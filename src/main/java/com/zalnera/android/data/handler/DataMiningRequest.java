package com.zalnera.android.data.handler;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Values for the data mining log, made from an online play record. */
public class DataMiningRequest {

    private final Map<String, String> data;

    public DataMiningRequest(OnlineDataRecord record) {
        Map<String, String> m = DataMiningHandler.toCloudytraceData(record);
        data = m == null ? new LinkedHashMap<String, String>() : m;
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(data);
    }
}
