/*
 * Page key literals; only PAGENAME is public. JsDecoder passes a type 1 map through with every key
 * unfiltered.
 */
package com.mivaro.newstatistics.tools;

public class StatisticConstant$PageInfoKey {
    public static final String PAGENAME = "curl";
    static final String ENDTIME = "ot";
    static final String EXTRADATA = "ext";
    static final String STARTTIME = "it";
    static final String FROMPAGE = "furl";
    StatisticConstant statisticConstant;

}
