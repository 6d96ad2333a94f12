package com.zalnera.android.data.statistics;

import android.os.Bundle;

import com.zalnera.android.data.dac.DacRequest;

import java.util.Map;

/** The client as it starts: the values it was made with. */
public class StatisticsRecord extends DacRequest {

    public StatisticsRecord(Map<String, String> clientInfo) {
        super(clientInfo);
    }

    @Override
    public String getLogName() {
        return "client";
    }

    @Override
    protected void putFields(Bundle b) {
    }
}
