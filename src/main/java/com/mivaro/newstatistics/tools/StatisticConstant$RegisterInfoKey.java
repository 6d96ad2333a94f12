/*
 * Public register key literals. Each literal differs from its field name, so search stored data by
 * the literal, for example "regchan".
 */
package com.mivaro.newstatistics.tools;

public class StatisticConstant$RegisterInfoKey {
    public static final String REGISTERSTATUS = "regstatus";
    public static final String REGISTERCHANNEL = "regchan";
    public static final String REGISTERMODE = "regmode";
    public static final String REGISTERID = "reg";
    StatisticConstant statisticConstant;

}
