/*
 * Exposure key literals. ExpModel ("mdl") and EXPOSUREMODEL ("etp") are distinct keys. VIDEOID and
 * ExpModel reuse literals from ClickInfoKey, so one key can appear in several kinds of data.
 */
package com.mivaro.newstatistics.tools;

public class StatisticConstant$ExposureInfoKey {
    public static final String RECOMMENTMSG = "exp";
    public static final String RECOMMENTSIZE = "sz";
    public static final String ExpModel = "mdl";
    public static final String PAGENAME = "curl";
    public static final String HOSTINFO = "host";
    public static final String EXPOSUREMODEL = "etp";
    public static final String DELEYTIME = "tm";
    static final String EXTRADATA = "ext";
    public static final String VIDEOID = "vdid";
    StatisticConstant statisticConstant;

}
