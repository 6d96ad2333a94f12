/*
 * Custom-event key literals. PAGENAME is "curl", the same literal as every other class's PAGENAME.
 */
package com.mivaro.newstatistics.tools;

public class StatisticConstant$CustomeEventInfoKey {
    public static final String EVENTID = "eid";
    public static final String EVENTDETAILS = "evi";
    public static final String PAGENAME = "curl";
    static final String EXTRADATA = "ext";
    StatisticConstant statisticConstant;

}
