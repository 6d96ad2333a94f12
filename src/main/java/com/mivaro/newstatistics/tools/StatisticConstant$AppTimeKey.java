/*
 * Package-private key literals. ENDTIME here is "apet", while PageInfoKey's ENDTIME is "ot", so
 * fields with the same name differ.
 */
package com.mivaro.newstatistics.tools;

public class StatisticConstant$AppTimeKey {
    static final String STARTTYPE = "apstp";
    static final String STARTTIME = "apst";
    static final String ENDTIME = "apet";
    static final String EXT = "ext";
    static final String CONTROLMODE = "cm";
    static final String USERMODE = "um";
    StatisticConstant statisticConstant;

}
