package com.mivaro.newstatistics.tools;

public class StatisticConstant {
    /**
     * Regex-escaped form of the literal separator "$@$", for use with split().
     */
    public static final String SYMBOL_TYPE = "\\$@\\$";
    public static final String SDK_NAME = "sdknm";
    public static final String PAGENUMBER = "sec";
    public static final String VIEWTP = "viewtp";
    public static final String SA_H5_KEY = "javascript:navigator.sakey = 2001;";

    /**
     * Kinds of record. A record's "t" is the ordinal, so the order is part of what is sent.
     */
    public enum DataType {
        ONRESUME, ONPAUSE, CLICK, SERACH, EXPOSURE, CUSTOMEEVENT, PLAY, PLAYONLINE, HEARTBEAT,
        REGISTER, APPSTARTTIME, APPENDTIME, PAGEIN
    }
}
