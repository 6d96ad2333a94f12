/*
 * Play key literals. Every key JsDecoder copies for a type 14 message is declared here, alongside
 * puid, tknid, udi, psts, ext and um, which that list does not copy. Field names differ from
 * PlayOnLineInfoKey for the same literal: "vdid" is CHANNELID in both, but "ptp" is ISLIVE here
 * and PLAYTYPE there, so match keys by literal.
 */
package com.mivaro.newstatistics.tools;

public class StatisticConstant$PlayInfoKey {
    public static final String PUSHID = "puid";
    public static final String ISLIVE = "ptp";
    public static final String CHANNELID = "vdid";
    public static final String PLAYVEDEOID = "plid";
    public static final String WHETHERCHANRGES = "chge";
    public static final String PROGRAMNAT_TURE = "pgnt";
    public static final String CARRIS_TRAFFIC_PLAN = "ctp";
    public static final String ISCANPLAY = "isps";
    public static final String WATCHTIME = "pt";
    public static final String PLAYINGBUFFERCOUNT = "pbc";
    public static final String PLAYINGDELAY = "pdl";
    public static final String PLAYINGBUFFERTIME = "pbt";
    public static final String DRAGGINGBUFFERTIME = "dgbt";
    public static final String DRAGGINGCOUNT = "dgc";
    public static final String EFFECTIVEWATCHTIME = "pte";
    public static final String BITRATIO = "br";
    public static final String AVGDOWNLOADSPEED = "adls";
    public static final String TOKENID = "tknid";
    public static final String SOURCE = "psr";
    public static final String VIDEOROADID = "cate";
    public static final String PLAYING_DEVICES_TYPE = "udi";
    public static final String PLAYSTATUS = "psts";
    static final String EXTRADATA = "ext";
    static final String USERMODE = "um";
    StatisticConstant statisticConstant;

}
