/*
 * Holds the values of one app launch for the "start" log. putFields adds each field to the base
 * values of DacRequest, and DacRequest.put leaves out null and empty text.
 */
package com.zalnera.android.data.dac;

import android.os.Bundle;

import java.util.Map;

/** The start of the app (type "6" on launch) and the settings it started with. */
public class StartReport extends DacRequest {

    public String type;
    public String mode;
    public String clientId;
    public String yxClientId;
    public int vasAbTest;
    public String videoQuality;
    public String startType;
    public String pushId;
    public String wifiAutoplay;
    public String mobileAutoplay;
    public String cpuAbi;
    public String resolution;
    public String userFrom;
    public String passportId;

    public StartReport(Map<String, String> base) {
        super(base);
    }

    @Override
    public String getLogName() {
        return "start";
    }

    @Override
    protected void putFields(Bundle b) {
        put(b, "type", type);
        put(b, "mode", mode);
        put(b, "clientid", clientId);
        put(b, "yxclientid", yxClientId);
        // vasAbTest is an int, so it is always sent, as "0" when never set.
        put(b, "abtest", vasAbTest);
        // The chosen video quality goes out under the key ft.
        put(b, "ft", videoQuality);
        put(b, "starttype", startType);
        put(b, "pushid", pushId);
        put(b, "wifiautoplay", wifiAutoplay);
        put(b, "mobileautoplay", mobileAutoplay);
        put(b, "cpu", cpuAbi);
        put(b, "resolution", resolution);
        put(b, "from", userFrom);
        put(b, "passport", passportId);
    }
}
