/*
 * Public entry point for building log requests and URLs for one source. Each call creates a fresh
 * EncodedDataLogBuilder for the stored source and forwards every argument unchanged, so no builder
 * state carries over between calls.
 */
package com.zalnera.dac.logclient;

import java.util.Map;

public class DataLogBuilder{
    private final DataLogSource source;

    public DataLogBuilder(DataLogSource source) {
        this.source = source;
    }

    private AbstractDataLogBuilder createBuilder() {
        return new EncodedDataLogBuilder(this.source);
    }

    public DataLogRequest buildRequest(Map.Entry<String, String>[] globalParams, Map.Entry<String, String>[] eventParams, boolean compress, Object... urlArgs) {
    	return createBuilder().buildRequest(globalParams, eventParams, compress, urlArgs);
    }
    
    public String buildUrl(Map.Entry<String, String>[] globalParams, Map.Entry<String, String>[] eventParams, Object... urlArgs) {
    	return createBuilder().buildUrl(globalParams, eventParams, urlArgs);
    }
}
