/*
 * Click key literals. JsDecoder's type 2 handling uses mdl and curl, and sends curl in a separate
 * map.
 */
package com.mivaro.newstatistics.tools;

public class StatisticConstant$ClickInfoKey {
    public static final String VIDEOID = "vdid";
    public static final String RECOMMENTMSG = "upi";
    public static final String PAGENAME = "curl";
    public static final String MODEL = "mdl";
    static final String EXTRADATA = "ext";
    StatisticConstant statisticConstant;

}
