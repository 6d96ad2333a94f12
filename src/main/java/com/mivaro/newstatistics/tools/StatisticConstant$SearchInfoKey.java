/*
 * Search key literals. EXTRADATA and USERMODE are package-private, so only the tools package can
 * refer to them by name; "ext" and "um" also appear in PlayInfoKey.
 */
package com.mivaro.newstatistics.tools;

public class StatisticConstant$SearchInfoKey {
    public static final String SEARCHSOURCE = "ssr";
    public static final String SEARCHWORD = "swd";
    public static final String SEARCHTOTALSIZE = "sct";
    public static final String SEARCHPAGESIZE = "scp";
    public static final String SEARCHSORT = "sort";
    public static final String PAGENAME = "curl";
    static final String EXTRADATA = "ext";
    static final String USERMODE = "um";
    StatisticConstant statisticConstant;

}
